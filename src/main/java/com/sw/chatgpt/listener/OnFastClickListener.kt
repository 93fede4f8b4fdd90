/*
 * Passes a click to onViewClick only if 500 ms have passed since the last click that was passed
 * on.
 */
package com.sw.chatgpt.listener

import android.os.SystemClock
import android.view.View

/**
 * 防重复点击：距上次有效点击不足 500ms 的点击被忽略
 */
abstract class OnFastClickListener : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // E.g. clicks at 1000, 1300 and 1600 ms: the one at 1300 is dropped and the one at 1600
        // passes.
        if (lastClickTime != 0L && now - lastClickTime < 500) return
        lastClickTime = now
        onViewClick(v)
    }

    abstract fun onViewClick(view: View)
}
