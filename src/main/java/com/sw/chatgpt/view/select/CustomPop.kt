/*
 * Builds the popup anew on each show from the queued entries. It is a column holding a row of
 * icon-over-label buttons and an optional arrow, placed centred above the anchor. addItem only
 * queues, so entries added later appear on the next show. dismiss closes the popup from the latest
 * show and forgets it.
 */
package com.sw.chatgpt.view.select

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.sw.chatgpt.R

/**
 * 显示在 anchor 上方的一行菜单（图标 + 文字）；点击某项先关闭菜单再执行该项。
 */
class CustomPop(
    private val context: Context,
    private val anchor: TextView,
    private val bgRes: Int = R.drawable.shape_bg_popwindow,
    private val arrowRes: Int = 0
) {
    fun interface OnItemClickListener {
        fun onClick()
    }

    private val items = ArrayList<Triple<Int, String, OnItemClickListener>>()
    private var window: PopupWindow? = null

    fun addItem(drawableRes: Int, text: String, listener: OnItemClickListener): CustomPop {
        items.add(Triple(drawableRes, text, listener))
        return this
    }

    fun show() {
        val dp = context.resources.displayMetrics.density
        val row = LinearLayout(context)
        row.setBackgroundResource(bgRes)
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER_HORIZONTAL
        content.addView(row)
        if (arrowRes != 0) content.addView(ImageView(context).apply { setImageResource(arrowRes) })
        // Focusable, so the popup takes key events such as back while open.
        val pop = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        for ((icon, text, listener) in items) {
            row.addView(TextView(context).apply {
                this.text = text
                textSize = 12f
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                setPadding((12 * dp).toInt(), (8 * dp).toInt(), (12 * dp).toInt(), (8 * dp).toInt())
                compoundDrawablePadding = (4 * dp).toInt()
                setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
                setOnClickListener {
                    pop.dismiss()
                    listener.onClick()
                }
            })
        }
        // 透明背景 + outsideTouchable：点外面即关闭
        pop.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        pop.isOutsideTouchable = true
        // UNSPECIFIED lets the content take its natural size, which placement needs before the
        // popup is shown.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val loc = IntArray(2)
        anchor.getLocationOnScreen(loc)
        // E.g. anchor at x 100 and 300 wide, with content 200 wide: x = 100 + 50 = 150; a negative
        // x is clamped to 0.
        val x = (loc[0] + (anchor.width - content.measuredWidth) / 2).coerceAtLeast(0)
        // The bottom edge meets the anchor's top; near the screen top, y is clamped to 0 and the
        // popup covers the anchor.
        val y = (loc[1] - content.measuredHeight).coerceAtLeast(0)
        pop.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
        window = pop
    }

    fun dismiss() {
        window?.dismiss()
        window = null
    }
}
