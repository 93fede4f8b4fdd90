/*
 * Two build variants; ConfigManager.app defaults to ChatAI.
 */
package com.sw.chatgpt.config

// 同一套代码打包出的不同应用
enum class APP {
    ChatBot, ChatAI
}
