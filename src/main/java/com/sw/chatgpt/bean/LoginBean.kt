/*
 * Gson target for the login reply; any field the JSON omits keeps its empty-string or zero
 * default.
 */
package com.sw.chatgpt.bean

/**
 * 登录返回的用户信息
 */
class LoginBean {
    var wxId = ""
    var name = ""
    var imgUrl = ""
    var appId = ""
    var type = 0
    var wordCount = 0
    var status = 0
    var outDate = ""
    var countLimit = 0
    var userId = ""
    var token = ""
    var aiLimit = 0
    var assistLimit = 0
    var violationCount = 0
    var violationStartTime = ""
    var violationEndTime = ""
}
