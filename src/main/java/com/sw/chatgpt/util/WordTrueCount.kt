/*
 * Walks the text by code point, so a character outside the basic plane is read once, using one
 * in-run flag.
 */
package com.sw.chatgpt.util

object WordTrueCount {

    // 按文字处理软件的方式计数：汉字、假名每字算 1，连续的字母/数字算 1 个词，标点不计
    fun getMSWordsCount(text: String): Int {
        var count = 0
        var inWord = false
        var i = 0
        while (i < text.length) {
            val cp = text.codePointAt(i)
            i += Character.charCount(cp)
            val script = Character.UnicodeScript.of(cp)
            // E.g. "ab12 中文x" gives 4: ab12 is one run, 中 and 文 count one each, and x one more; a
            // Han or kana character also ends a run.
            if (script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA ||
                script == Character.UnicodeScript.KATAKANA
            ) {
                count++
                inWord = false
            } else if (Character.isLetterOrDigit(cp)) {
                if (!inWord) count++
                inWord = true
            } else {
                inWord = false
            }
        }
        return count
    }
}
