/*
 * Callback with two optional hooks; both default to doing nothing.
 */
package com.sw.chatgpt.interface_

// 使用方只重写其中一个
interface SingleListener {
    fun onConfirm() {}
    fun onResult() {}
}
