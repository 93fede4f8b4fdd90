/*
 * Serializable data for one AI creation template: the input entries with type, required flag, word
 * count, hint, example and the user's result, plus a list of strings.
 */
package com.sw.chatgpt.core.create.bean

import java.io.Serializable

/**
 * AI创作详情：输入项与引导文案
 */
class CreateDetailBean : Serializable {
    var list: List<Item> = arrayListOf()
    var defaultList: List<String> = arrayListOf()

    class Item : Serializable {
        var title = ""
        var type = 0 // 1 单行文本，2 多行文本，3 数字
        var requiredField = false
        var wordCount = 0
        var hint = ""
        var example = ""
        var result = ""
    }
}
