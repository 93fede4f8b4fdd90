/*
 * Persists one boolean in preferences resolved on each access through MyApplication, whose
 * onCreate must have run first.
 */
package com.sw.chatgpt.chache

import android.content.Context
import com.sw.chatgpt.MyApplication

/**
 * 文字识别是否已初始化成功
 */
object SpOcr {
    private val sp get() = MyApplication.getInstance().getSharedPreferences("sp_ocr", Context.MODE_PRIVATE)

    fun getInit(): Boolean = sp.getBoolean("init", false)

    fun setInit(init: Boolean) = sp.edit().putBoolean("init", init).apply()
}
