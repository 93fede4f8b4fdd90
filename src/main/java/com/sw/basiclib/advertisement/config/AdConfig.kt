/*
 * Process-wide mutable flags: ads start off, WeChat-and-ad entry starts on.
 */
package com.sw.basiclib.advertisement.config

object AdConfig {
    // 广告开关
    var OPEN_AD = false

    // 微信登录/支付与广告入口开关
    var OPEN_WECHAT_AND_AD = true
}
