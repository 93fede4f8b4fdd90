package com.sw.chatgpt.core.main

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.sw.basiclib.base.BaseActivity
import com.sw.chatgpt.R
import com.sw.chatgpt.core.main.chat.ChatFragment
import com.sw.chatgpt.databinding.ActivityMainBinding

/**
 * 启动页：放入聊天页
 */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(binding.flContainer.id, ChatFragment()).commit()
        }
    }
}
