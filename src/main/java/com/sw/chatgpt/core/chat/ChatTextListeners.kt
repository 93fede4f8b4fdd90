/*
 * Listeners that connect ChatTextHelper's selectable answer text and its popup menu to the chat
 * list. Each menu listener reads position and text from ChatTextHelper at click time, not at
 * construction, so it reports whatever row the helper currently holds. SelectTextListener holds no
 * text itself: it reads and writes the selection through lambdas supplied by its owner.
 * MultiSelectClickListener puts every row of the adapter into check mode.
 */
package com.sw.chatgpt.core.chat

import android.view.View
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.chatgpt.core.chat.adapter.ChatAdapter
import com.sw.chatgpt.event.MultipleSelectEvent
import com.sw.chatgpt.listener.OnFastClickListener
import com.sw.chatgpt.view.select.CustomPop
import com.sw.chatgpt.view.select.SelectTextHelper

// AI 回答整段菜单（ChatTextHelper 里的 CustomPop）的四项：先取消选中，再交给 ChatAdapter.PopItemClickListener

/** 朗读整段回答 */
class SpeakPopItemListener(private val chatTextHelper: ChatTextHelper, private val selectHelper: SelectTextHelper) :
    CustomPop.OnItemClickListener {
    override fun onClick() {
        selectHelper.reset()
        // The whole TextView text is spoken, not the current selection.
        chatTextHelper.listener.speak(chatTextHelper.position, chatTextHelper.textView.text.toString())
    }
}

class DeletePopItemListener(private val chatTextHelper: ChatTextHelper, private val selectHelper: SelectTextHelper) :
    CustomPop.OnItemClickListener {
    override fun onClick() {
        selectHelper.reset()
        chatTextHelper.listener.delete(chatTextHelper.position)
    }
}

class MultiSelectPopItemListener(private val chatTextHelper: ChatTextHelper, private val selectHelper: SelectTextHelper) :
    CustomPop.OnItemClickListener {
    override fun onClick() {
        selectHelper.reset()
        chatTextHelper.listener.multipleChoice()
    }
}

class AskAgainPopItemListener(private val chatTextHelper: ChatTextHelper, private val selectHelper: SelectTextHelper) :
    CustomPop.OnItemClickListener {
    override fun onClick() {
        selectHelper.reset()
        chatTextHelper.listener.askAgain(chatTextHelper.position)
    }
}

/**
 * 长按选中整段后记下选中文字，并在 TextView 上 post 整段菜单（showMenu）；取消选中时撤回并清空。
 */
class SelectTextListener(
    private val getSelected: () -> String,
    private val setSelected: (String) -> Unit,
    private val chatTextHelper: ChatTextHelper,
    private val showMenu: Runnable
) : SelectTextHelper.OnSelectListener {
    override fun onTextSelected(content: CharSequence) {
        setSelected(content.toString())
    }

    override fun onSelectAllShowCustomPop() {
        // An empty selection posts nothing; posting queues the menu to run after the current
        // message on the view's thread.
        if (getSelected().isNotEmpty()) chatTextHelper.textView.post(showMenu)
    }

    override fun onReset() {
        // Removing the same Runnable instance cancels a menu post that has not run yet.
        chatTextHelper.textView.removeCallbacks(showMenu)
        setSelected("")
    }
}

/** 用户气泡菜单的“多选”：每行显示未勾选的勾选框，显示底部多选栏 */
class MultiSelectClickListener(private val adapter: ChatAdapter, private val helper: ChatPopupWindowHelper) :
    OnFastClickListener() {
    override fun onViewClick(view: View) {
        for (bean in adapter.data) {
            bean.isShowCheck = true
            // Every row is unchecked on entering the mode, so no earlier choice carries over.
            bean.isCheck = false
        }
        // A full refresh, because every row's check state changed.
        adapter.notifyDataSetChanged()
        helper.clMultipleSelect.visibility = View.VISIBLE
        EventBusHelper.post(MultipleSelectEvent(true))
    }
}
