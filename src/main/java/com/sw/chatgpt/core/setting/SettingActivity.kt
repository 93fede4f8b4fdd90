package com.sw.chatgpt.core.setting

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.sw.basiclib.base.BaseActivity
import com.sw.chatgpt.R
import com.sw.chatgpt.databinding.ActivitySettingBinding

/**
 * 设置
 */
class SettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivitySettingBinding>(this, R.layout.activity_setting)
        initTitle("设置")
    }
}
