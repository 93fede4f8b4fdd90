/*
 * Makes a chat TextView's text selectable and routes menu actions to the adapter's
 * PopItemClickListener for the row at position. A SelectTextHelper handles partial selections with
 * speak and copy items that read selectedText. The runnable builds a separate CustomPop with
 * speak, delete, multi-select and ask-again items. SelectTextListener gets getter and setter
 * lambdas that keep selectedText current, plus the runnable for showing that wider menu.
 */
package com.sw.chatgpt.core.chat

import android.content.Context
import android.widget.TextView
import com.sw.chatgpt.R
import com.sw.chatgpt.core.chat.adapter.ChatAdapter
import com.sw.chatgpt.view.select.CustomPop
import com.sw.chatgpt.view.select.SelectTextHelper

class ChatTextHelper(var context: Context, var textView: TextView, var position: Int, var listener: ChatAdapter.PopItemClickListener) {
    /**
     * 当前选中的文字
     */
    private var selectedText = ""

    private val helper: SelectTextHelper = SelectTextHelper.Builder(textView).setCursorHandleColor(0xFF1379D6.toInt()).setCursorHandleSizeInDp(14f) //游标的大小
        .setSelectedColor(0xFFAFE1F4.toInt()) //选中文本的颜色
        .setScrollShow(false) //是否滚动显示
        .setSelectedAllNoPop(true) //已经选中全部文字不显示弹窗
        .setPopStyle(R.drawable.shape_bg_popwindow, R.mipmap.ic_popup_window_top) //弹窗背景与箭头样式
        .addItem(R.mipmap.ic_speak, "朗读") { listener.speak(position, selectedText) }
        .addItem(R.mipmap.ic_copy_pop, "复制") { listener.copy(selectedText) }
        .build()

    private val runnable = Runnable {
        // Each run builds a fresh CustomPop with new item listeners, so nothing carries over
        // between shows.
        val popup = CustomPop(context, textView)
        popup.addItem(R.mipmap.ic_speak, "朗读", SpeakPopItemListener(this, helper))
        popup.addItem(R.mipmap.ic_delete, "删除", DeletePopItemListener(this, helper))
        popup.addItem(R.mipmap.ic_multiple_select, "多选", MultiSelectPopItemListener(this, helper))
        popup.addItem(R.mipmap.ic_ask_again, "再次回答", AskAgainPopItemListener(this, helper))
        popup.show()
    }

    init {
        //添加对SelectableTextView的监听
        helper.setSelectListener(SelectTextListener({ selectedText }, { selectedText = it }, this, runnable))
    }
}
