/*
 * The user's AI creation records, each with an id, title, content and creation time kept as a
 * string.
 */
package com.sw.chatgpt.core.create.bean

/**
 * 用户的AI创作记录
 */
class CreateRecordBean {
    var list: List<Item> = arrayListOf()

    class Item {
        var id = 0
        var title = ""
        var content = ""
        var createTime = ""
    }
}
