/*
 * Mutable holder for one streamed text chunk and its result status.
 */
package com.sw.chatgpt.core.chat.bean

class StreamTextBean {
    var messageType = ""
    var resultMsg: String? = null
    var end = false
    var message = ""
    var position = 0
    var resultCode = 0
}
