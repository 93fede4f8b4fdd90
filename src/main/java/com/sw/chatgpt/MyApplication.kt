/*
 * Stores the Application in a static field before SpUser.init and SpOcr.setInit run; SpOcr needs
 * it because it reads getInstance.
 */
package com.sw.chatgpt

import android.app.Application
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.chache.SpOcr

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        SpUser.init(this)
        // 文字识别无需换取授权，启动即可用
        SpOcr.setInit(true)
    }

    companion object {
        private lateinit var instance: MyApplication

        fun getInstance(): MyApplication = instance
    }
}
