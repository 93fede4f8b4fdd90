package com.sw.chatgpt.bean

/**
 * word.json：data 是 Base64 编码的敏感词 JSON 数组
 */
class SensitiveBean {
    var data = ""
}
