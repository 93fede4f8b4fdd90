/*
 * Gson target; the count defaults to zero and the start time to empty.
 */
package com.sw.chatgpt.core.chat.bean

/**
 * 违规信息，时间格式 yyyy-MM-dd HH:mm:ss；violationEndTime 非空表示封号至该时间
 */
class ViolationInfoBean {
    var violationCount = 0
    var violationStartTime = ""
    var violationEndTime: String? = null
}
