/*
 * Serializable, so it can be put into a Bundle or Intent extra.
 */
package com.sw.chatgpt.core.chat.bean

import java.io.Serializable

/**
 * 未支付订单，outDate 为剩余毫秒数
 */
class UnPayBean : Serializable {
    var outDate: Long = 0
    var title: String? = null
    var price = ""
    var type: Int? = null
}
