/*
 * Gson target holding the announcement text, which stays empty when the field is absent.
 */
package com.sw.chatgpt.core.chat.bean

/**
 * 公告（走马灯）
 */
class ChatMarqueeBean {
    var content = ""
}
