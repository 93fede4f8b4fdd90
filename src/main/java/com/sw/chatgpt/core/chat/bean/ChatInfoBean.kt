package com.sw.chatgpt.core.chat.bean

import com.sw.chatgpt.data.bean.ChatAIInfoBean

/**
 * 列表中某一行（position）与它的数据
 */
class ChatInfoBean(var position: Int, var bean: ChatAIInfoBean?)
