/*
 * Persists the raw downloaded word list and a ready flag in preferences resolved on each access.
 * getWordTask writes words before setting wordsInit to true. Both writes use apply, so they
 * survive restarts but reach disk in the background.
 */
package com.sw.chatgpt.chache

import android.content.Context
import com.sw.chatgpt.MyApplication

/**
 * 敏感词库：words 为下载的 word.json 原文，wordsInit 表示词库已可用
 */
object SpSensitiveWord {
    private val sp get() = MyApplication.getInstance().getSharedPreferences("sp_sensitive_word", Context.MODE_PRIVATE)

    var words: String
        get() = sp.getString("words", "") ?: ""
        set(value) = sp.edit().putString("words", value).apply()

    // 属性与 getWordsInit() 读同一个值；getter 改名以免 JVM 签名冲突
    @get:JvmName("wordsInitValue")
    var wordsInit: Boolean
        get() = sp.getBoolean("wordsInit", false)
        set(value) = sp.edit().putBoolean("wordsInit", value).apply()

    fun getWordsInit(): Boolean = wordsInit
}
