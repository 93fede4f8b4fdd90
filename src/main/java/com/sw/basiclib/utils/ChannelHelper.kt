/*
 * Reads the CHANNEL meta-data through SpUser.app, so SpUser.init must run first; numeric values
 * come back in string form.
 */
package com.sw.basiclib.utils

import android.content.pm.PackageManager
import com.sw.basiclib.cache.user.SpUser

object ChannelHelper {
    /** The app's manifest <meta-data android:name="CHANNEL">, "" when absent. */
    fun getChannel(): String {
        val ctx = SpUser.app
        val info = ctx.packageManager.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("CHANNEL")?.toString() ?: ""
    }
}
