package com.sw.chatgpt.event

// 微信支付回调结果（BaseResp.errCode）
class PayEvent(val errCode: Int)
