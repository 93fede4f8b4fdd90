/*
 * Points at one fixed file in the app's private files directory.
 */
package com.sw.chatgpt.util

import android.content.Context
import java.io.File

object FileUtil {

    // 拍照保存与识别读取使用同一个文件
    fun getSaveFile(context: Context): File = File(context.filesDir, "pic.jpg")
}
