/*
 * Builds the header of the chat list from the hot questions. Each question becomes a clickable
 * blue TextView. Tapping one passes it to ChatInfoCheckHelper.checkEdit with the fragment's
 * ViewModel, the same way typed input is sent. The finished header is handed to the fragment's
 * adapter as its header view.
 */
package com.sw.chatgpt.core.main.chat

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.sw.basiclib.base.BaseActivity
import com.sw.chatgpt.core.chat.ChatInfoCheckHelper
import com.sw.chatgpt.core.main.chat.bean.HotWordBean
import com.sw.chatgpt.databinding.FragmentChatBinding
import com.sw.chatgpt.databinding.ItemChatHeadBinding
import com.sw.chatgpt.listener.OnFastClickListener

/**
 * 聊天列表的头部：热门提问，点一条就像输入后发送一样提问。
 */
class ChatHeadHelper(
    private val fragment: ChatFragment,
    private val binding: FragmentChatBinding,
    private val hotWords: List<HotWordBean.Item>
) {
    fun initHeadView() {
        // Inflated against rvChatMain without attaching, so the header gets the list's layout
        // params while the adapter does the attaching.
        val head = ItemChatHeadBinding.inflate(LayoutInflater.from(fragment.requireContext()), binding.rvChatMain, false)
        val dp = fragment.resources.displayMetrics.density
        // An empty hotWords list still installs the header, just with no questions in it.
        for (word in hotWords) {
            head.llHotWords.addView(TextView(fragment.requireContext()).apply {
                text = word.content
                textSize = 14f
                setTextColor(0xFF1379D6.toInt())
                setPadding(0, (6 * dp).toInt(), 0, (6 * dp).toInt())
                setOnClickListener(object : OnFastClickListener() {
                    override fun onViewClick(view: View) {
                        // 与 ChatFragment 发送输入框文字相同：问题即内容
                        ChatInfoCheckHelper(fragment.requireActivity() as BaseActivity, fragment.viewModel)
                            .checkEdit(-1, word.content, word.content)
                    }
                })
            })
        }
        // setHeaderView 替换第 0 个头部，再次调用不会重复添加
        fragment.adapter.setHeaderView(head.root)
    }
}
