/*
 * Hot questions. list is nullable and starts as null.
 */
package com.sw.chatgpt.core.main.chat.bean

/**
 * 热门提问
 */
class HotWordBean {
    var list: List<Item>? = null

    class Item {
        var content = ""
    }
}
