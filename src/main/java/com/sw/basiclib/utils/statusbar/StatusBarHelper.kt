/*
 * Lets content draw behind a transparent status bar and pushes a title view below it.
 */
package com.sw.basiclib.utils.statusbar

import android.app.Activity
import android.graphics.Color
import android.view.View

object StatusBarHelper {
    /** Lets the screen draw under a transparent status bar and moves the title view below it. */
    fun initFragmentStatusBar(activity: Activity, titleView: View) {
        activity.window.statusBarColor = Color.TRANSPARENT
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        val res = activity.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        // A missing system dimen gives a height of 0, which leaves size and padding unchanged.
        val height = if (id > 0) res.getDimensionPixelSize(id) else 0
        // Only a fixed height grows: for example, 48px plus a 24px bar gives 72px. wrap_content
        // and match_parent are negative, so they get only the padding.
        titleView.layoutParams?.let { if (it.height > 0) it.height += height }
        titleView.setPadding(titleView.paddingLeft, titleView.paddingTop + height, titleView.paddingRight, titleView.paddingBottom)
    }
}
