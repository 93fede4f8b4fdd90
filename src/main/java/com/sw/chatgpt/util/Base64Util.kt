/*
 * Decodes Base64 text into a UTF-8 string; malformed input throws IllegalArgumentException.
 */
package com.sw.chatgpt.util

import android.util.Base64

object Base64Util {

    fun decodeBase64(s: String): String = String(Base64.decode(s, Base64.DEFAULT), Charsets.UTF_8)
}
