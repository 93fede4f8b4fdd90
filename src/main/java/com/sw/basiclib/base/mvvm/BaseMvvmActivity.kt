/*
 * Base screen that inflates a data-binding layout, finds its ViewModel class by reflection on the
 * subclass's type arguments, and then runs the setup hooks in a fixed order. binding and viewModel
 * are both assigned before the first hook, so every hook may use them. EventBus registration comes
 * after the hooks and is undone in onDestroy.
 */
package com.sw.basiclib.base.mvvm

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.sw.basiclib.base.BaseActivity
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class BaseMvvmActivity<VB : ViewDataBinding, VM : BaseViewModel> : BaseActivity() {
    lateinit var binding: VB
    lateinit var viewModel: VM

    abstract fun getLayout(): Int
    abstract fun initIntentData()
    abstract fun initData()
    abstract fun initView()
    abstract fun initListener()
    abstract fun initResume()
    open fun initResponseListener() {}
    open fun useEventBus() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayout())
        binding.lifecycleOwner = this
        // The ViewModel is scoped to this activity, so it survives configuration changes while
        // binding is rebuilt.
        viewModel = ViewModelProvider(this)[viewModelClass(this)]
        initIntentData()
        initData()
        initView()
        initListener()
        initResponseListener()
        if (useEventBus()) EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        initResume()
    }

    override fun onDestroy() {
        if (useEventBus()) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}

/** The VM class: 2nd type argument of the nearest parameterized superclass (<VB, VM>). */
@Suppress("UNCHECKED_CAST")
internal fun <VM> viewModelClass(owner: Any): Class<VM> {
    var t: Type = owner.javaClass.genericSuperclass
    // Walks up until a superclass carries type arguments. For example, for X extending
    // BaseMvvmActivity<XBinding, XModel>, the first superclass already qualifies and index 1 gives
    // XModel.
    while (t !is ParameterizedType) t = (t as Class<*>).genericSuperclass
    return t.actualTypeArguments[1] as Class<VM>
}
