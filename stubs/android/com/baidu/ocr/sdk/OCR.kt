// Stand-in for the Baidu OCR SDK: OCR recognises a "photo of text": the picture file carries its
// text as UTF-8 lines, and each non-blank line becomes one words_result entry of the usual JSON
// {"words_result":[{"words":"…"}],"words_result_num":n,"log_id":…}. A file that is not valid UTF-8
// text (a real PNG or JPEG photo) holds no words: words_result is empty, as for a picture without
// text. Results arrive on the main thread.
package com.baidu.ocr.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.GeneralBasicParams
import com.baidu.ocr.sdk.model.GeneralResult
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException

class OCR private constructor() {

    companion object {
        const val ERROR_IMAGE_UNREADABLE = 1

        private val instance = OCR()

        @JvmStatic
        fun getInstance(context: Context): OCR = instance
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    fun recognizeGeneralBasic(params: GeneralBasicParams, listener: OnResultListener<GeneralResult>) {
        val file = params.imageFile
        val lines = try {
            Charsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(file!!.readBytes())).toString()
                .lines().map { it.trim() }.filter { it.isNotEmpty() }
        } catch (e: CharacterCodingException) {
            emptyList()
        } catch (e: Exception) {
            mainHandler.post { listener.onError(OCRError(ERROR_IMAGE_UNREADABLE, "image file unreadable: $file")) }
            return
        }
        val words = JsonArray()
        lines.forEach { words.add(JsonObject().apply { addProperty("words", it) }) }
        val json = JsonObject().apply {
            add("words_result", words)
            addProperty("words_result_num", lines.size)
            addProperty("log_id", System.currentTimeMillis())
        }
        mainHandler.post { listener.onResult(GeneralResult(json.toString())) }
    }
}
