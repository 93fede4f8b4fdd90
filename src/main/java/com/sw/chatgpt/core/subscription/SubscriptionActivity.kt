/*
 * Membership subscription screen that only inflates activity_subscription through data binding and
 * titles the toolbar; it places no orders itself.
 */
package com.sw.chatgpt.core.subscription

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.sw.basiclib.base.BaseActivity
import com.sw.chatgpt.R
import androidx.databinding.ViewDataBinding

/**
 * 会员订阅
 */
class SubscriptionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_subscription)
        initTitle("会员订阅")
    }
}
