// Stand-in for com.silas.log.KLog (the base library's unpublished logger): logcat, tag "KLog".
package com.silas.log

import android.util.Log

object KLog {
    fun e(msg: String) {
        Log.e("KLog", msg)
    }
}
