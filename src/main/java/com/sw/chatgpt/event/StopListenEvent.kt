package com.sw.chatgpt.event

// 停止语音听写
class StopListenEvent
