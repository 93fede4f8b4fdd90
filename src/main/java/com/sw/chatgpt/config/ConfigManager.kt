/*
 * Lazily built singleton that reads the WeChat app id and partner id from application meta-data
 * once, on the first getInstance call. Absent values become empty strings.
 */
package com.sw.chatgpt.config

import android.content.pm.PackageManager
import com.sw.chatgpt.MyApplication

/**
 * 应用配置：微信支付参数取自清单文件 application 下的 meta-data
 */
@Suppress("DEPRECATION") // Bundle.get：纯数字的值（如商户号）会被存成整数，取出后统一转成字符串
class ConfigManager private constructor() {
    val WECHAT_APP_ID: String
    val PARTNER_ID: String

    init {
        val context = MyApplication.getInstance()
        val meta = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        WECHAT_APP_ID = meta?.get("WECHAT_APP_ID")?.toString() ?: ""
        PARTNER_ID = meta?.get("PARTNER_ID")?.toString() ?: ""
    }

    companion object {
        var app = APP.ChatAI
        /**
         * by lazy defers construction until first use, when MyApplication.getInstance is
         * available, and guards it with a lock.
         */
        private val manager by lazy { ConfigManager() }

        fun getInstance(): ConfigManager = manager
    }
}
