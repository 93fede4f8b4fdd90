/*
 * Hosts the chat screen by setting the main layout and placing a ChatFragment in fl_container.
 */
package com.sw.chatgpt.core.main

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.sw.basiclib.base.BaseActivity
import com.sw.chatgpt.R
import com.sw.chatgpt.core.main.chat.ChatFragment

/**
 * 启动页：放入聊天页
 */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_main)
        // Only on a fresh start, because after recreation the FragmentManager restores the
        // existing fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_container, ChatFragment()).commit()
        }
    }
}
