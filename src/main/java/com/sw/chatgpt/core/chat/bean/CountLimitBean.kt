/*
 * Remaining counts from the limit request; absent fields stay zero.
 */
package com.sw.chatgpt.core.chat.bean

/**
 * 剩余次数：聊天、AI创作、AI助手
 */
class CountLimitBean {
    var countLimit = 0
    var aiLimit = 0
    var assistLimit = 0
}
