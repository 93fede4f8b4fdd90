package com.sw.chatgpt.event

// 切换首页的页面
class SwitchPageEvent(val page: Int)
