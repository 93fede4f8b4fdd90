/*
 * Persists the chosen reading voice; getVoice returns null until setVoice has stored one.
 */
package com.sw.chatgpt.chache

import android.content.Context
import com.sw.chatgpt.MyApplication

/**
 * 朗读使用的发音人
 */
object SpVoice {
    private val sp get() = MyApplication.getInstance().getSharedPreferences("sp_voice", Context.MODE_PRIVATE)

    fun getVoice(): String? = sp.getString("voice", null)

    fun setVoice(voice: String) = sp.edit().putString("voice", voice).apply()
}
