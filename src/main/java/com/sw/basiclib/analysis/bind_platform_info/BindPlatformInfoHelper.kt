package com.sw.basiclib.analysis.bind_platform_info

import android.content.Context
import android.util.Log

// Stand-in for the ad-analytics platform binding (which reports the logged-in user to the ad
// platform's SDK): it only logs and keeps the last bound token in memory.
object BindPlatformInfoHelper {
    @Volatile
    var lastToken: String? = null
        private set

    fun bindInfo(context: Context, token: String) {
        lastToken = token
        Log.i("BindPlatformInfo", "bind ${context.packageName}, token length ${token.length}")
    }
}
