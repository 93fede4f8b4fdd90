/*
 * Holds the word list as a character trie. init builds a new trie from trimmed, lower-cased words,
 * skipping blanks, and publishes it with one volatile write. contains walks the trie from each
 * start index of the lower-cased text until it finds a match. The first contains call with no trie
 * rebuilds it from stored data.
 */
package com.sw.chatgpt.util

import com.google.gson.Gson
import com.sw.chatgpt.bean.SensitiveBean
import com.sw.chatgpt.chache.SpSensitiveWord

/**
 * 敏感词匹配（字典树），拉丁字母不区分大小写
 */
object SensitiveWordUtil {
    private class Node {
        val next = HashMap<Char, Node>()
        var end = false
    }

    @Volatile
    private var root: Node? = null

    fun init(words: Set<String>) {
        val r = Node()
        for (word in words) {
            val w = word.trim().lowercase()
            if (w.isEmpty()) continue
            var node = r
            for (c in w) node = node.next.getOrPut(c) { Node() }
            node.end = true
        }
        root = r
    }

    fun contains(text: String): Boolean {
        val r = root ?: load()
        val s = text.lowercase()
        for (i in s.indices) {
            var node = r
            for (j in i until s.length) {
                node = node.next[s[j]] ?: break
                // A match ends at the first word end reached; e.g. with "ab" stored, "xabc"
                // matches from index 1.
                if (node.end) return true
            }
        }
        return false
    }

    // 进程重启后内存里没有词库：用 SpSensitiveWord.words 保存的 word.json 重建
    private fun load(): Node {
        val words = try {
            val bean = Gson().fromJson(SpSensitiveWord.words, SensitiveBean::class.java)
            Gson().fromJson(Base64Util.decodeBase64(bean.data), Array<String>::class.java).toSet()
        } catch (e: Exception) {
            emptySet()
        }
        init(words)
        return root!!
    }
}
