/*
 * Gson target for OCRHelper's JSON; words_result stays null when absent.
 */
package com.sw.chatgpt.core.chat.bean

/**
 * 文字识别结果，字段名与识别接口返回一致
 */
class ScanBean {
    var words_result: List<Item>? = null
    var words_result_num = 0

    class Item {
        var words = ""
    }
}
