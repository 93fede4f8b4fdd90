/*
 * Runs general text recognition on an image file through the OCR SDK and hands the raw JSON string
 * to a one-method listener.
 */
package com.sw.chatgpt.core.chat

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.GeneralBasicParams
import com.baidu.ocr.sdk.model.GeneralResult
import java.io.File

/**
 * 百度 OCR 通用文字识别（标准版）。结果在主线程回调；识别出错时回调一个空结果，
 * 调用方据此提示“识别失败”。
 */
object OCRHelper {
    private const val EMPTY_RESULT = "{\"words_result\":[],\"words_result_num\":0}"

    interface SingleListener {
        fun onResult(result: String)
    }

    fun recGeneralBasic(context: Context, filePath: String, listener: SingleListener) {
        // Both SDK callbacks re-post through this Handler, so listener.onResult runs on the main
        // thread whichever thread the SDK uses.
        val main = Handler(Looper.getMainLooper())
        val param = GeneralBasicParams()
        param.setImageFile(File(filePath))
        OCR.getInstance(context).recognizeGeneralBasic(param, object : OnResultListener<GeneralResult> {
            override fun onResult(result: GeneralResult) {
                // A null jsonRes is treated like an error: the listener gets the empty result with
                // words_result_num 0, matching ScanBean's fields.
                val json = result.jsonRes ?: EMPTY_RESULT
                main.post { listener.onResult(json) }
            }

            override fun onError(error: OCRError) {
                Log.w("OCRHelper", "recognizeGeneralBasic failed: $error")
                main.post { listener.onResult(EMPTY_RESULT) }
            }
        })
    }
}
