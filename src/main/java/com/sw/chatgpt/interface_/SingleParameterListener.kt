/*
 * Callback that hands one value of type T back on confirm.
 */
package com.sw.chatgpt.interface_

interface SingleParameterListener<T> {
    fun onConfirm(t: T)
}
