package com.sw.chatgpt.event

// 登录后刷新聊天记录
class RefreshChatEvent
