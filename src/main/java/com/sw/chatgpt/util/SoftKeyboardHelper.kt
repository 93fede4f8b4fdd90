/*
 * Judges keyboard visibility on each global layout pass of the view's root, or of the Activity
 * window when no view is given. It calls the listener only when the state flips, passing the root
 * height below the visible frame. With neither a view nor an Activity context, nothing is
 * registered.
 */
package com.sw.chatgpt.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View

/**
 * 软键盘显示/隐藏监听：比较窗口可见区域与根布局高度
 */
class SoftKeyboardHelper(private val context: Context) {

    interface SoftKeyboardListener {
        fun onSoftKeyboardShow(softKeyboardHeight: Int)
        fun onSoftKeyboardHide(softKeyboardHeight: Int)
    }

    fun setKeyboardListener(view: View?, listener: SoftKeyboardListener) {
        // 没有 view 时用所在 Activity 的窗口
        val root = (view ?: (context as? Activity)?.window?.decorView)?.rootView ?: return
        var showing = false
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            root.getWindowVisibleDisplayFrame(rect)
            // E.g. root 2000 px and visible bottom 1200: 800 exceeds 500, so the keyboard counts
            // as shown.
            val height = root.height - rect.bottom
            // 被遮住超过四分之一才算键盘弹出（排除导航栏）
            val show = height > root.height / 4
            if (show != showing) {
                showing = show
                if (show) listener.onSoftKeyboardShow(height) else listener.onSoftKeyboardHide(height)
            }
        }
    }
}
