/*
 * AI creation categories, each an id with its display name.
 */
package com.sw.chatgpt.core.main.create.bean

/**
 * AI创作分类
 */
class CreateTypeBean {
    var list: List<Item> = arrayListOf()

    class Item {
        var id = 0
        var name = ""
    }
}
