package com.sw.chatgpt.event

// 剩余次数已更新
class LimitCountEvent
