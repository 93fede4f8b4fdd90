/*
 * Prepay order fields from the server. timestamp defaults to an empty string, while the other
 * fields start as null.
 */
package com.sw.chatgpt.core.subscription.bean

/**
 * 微信预支付订单
 */
class OrderBean {
    var nonceStr: String? = null
    var prepayId: String? = null
    var timestamp = ""
    var sign: String? = null
}
