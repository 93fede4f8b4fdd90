/*
 * Loads the app's label through the package manager and returns it in upper case.
 */
package com.sw.chatgpt.util

import android.content.Context

object AppInfoUtils {

    // 应用名（大写）
    fun getAppNameUpper(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString().uppercase()
}
