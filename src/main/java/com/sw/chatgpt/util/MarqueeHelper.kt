/*
 * Shows a notice bar with its text scrolling as a single-line marquee, or hides the bar when the
 * content is null or empty.
 */
package com.sw.chatgpt.util

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.sw.chatgpt.core.chat.bean.ChatMarqueeBean

object MarqueeHelper {

    // 有公告时显示并滚动，否则隐藏
    fun initMarquee(bean: ChatMarqueeBean, container: View, text: TextView) {
        if (TextUtils.isEmpty(bean.content)) {
            container.visibility = View.GONE
            return
        }
        container.visibility = View.VISIBLE
        text.text = bean.content
        text.setSingleLine()
        text.ellipsize = TextUtils.TruncateAt.MARQUEE
        // -1 makes the marquee repeat without end.
        text.marqueeRepeatLimit = -1
        // 选中后走马灯才会滚动
        text.isSelected = true
    }
}
