package com.sw.chatgpt.event

// 进入（true）或退出（false）多选
class MultipleSelectEvent(val selecting: Boolean)
