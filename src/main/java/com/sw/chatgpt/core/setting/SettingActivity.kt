/*
 * Settings screen: inflates activity_setting through data binding and sets the toolbar title, with
 * no further logic.
 */
package com.sw.chatgpt.core.setting

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.sw.basiclib.base.BaseActivity
import com.sw.chatgpt.R
import androidx.databinding.ViewDataBinding

/**
 * 设置
 */
class SettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_setting)
        initTitle("设置")
    }
}
