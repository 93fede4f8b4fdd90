/*
 * Turns a date string into epoch milliseconds with the given pattern, parsed in the default locale
 * and time zone.
 */
package com.sw.chatgpt.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object DateUtil {

    // 时间字符串转毫秒；为空或无法解析时返回 0
    fun getStringToTimeLong(time: String?, pattern: String): Long {
        if (time.isNullOrEmpty()) return 0
        return try {
            SimpleDateFormat(pattern, Locale.getDefault()).parse(time)?.time ?: 0
        } catch (e: ParseException) {
            0
        }
    }
}
