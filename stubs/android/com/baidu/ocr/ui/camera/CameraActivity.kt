// Stand-in for the Baidu OCR SDK (ocr_ui): CameraActivity "takes" the picture a run or test put in
// CameraActivity.nextPicture (used once, then cleared): it copies that file to the intent's
// KEY_OUTPUT_FILE_PATH and finishes with RESULT_OK; with no picture (or no output path) it finishes
// with RESULT_CANCELED.
package com.baidu.ocr.ui.camera

import android.app.Activity
import android.os.Bundle
import java.io.File

class CameraActivity : Activity() {

    companion object {
        const val KEY_OUTPUT_FILE_PATH = "outputFilePath"
        const val KEY_CONTENT_TYPE = "contentType"
        const val CONTENT_TYPE_GENERAL = "general"

        @JvmStatic
        var nextPicture: File? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val picture = nextPicture
        nextPicture = null
        val output = intent.getStringExtra(KEY_OUTPUT_FILE_PATH)
        val taken = picture != null && output != null &&
            runCatching { picture.copyTo(File(output), overwrite = true) }.isSuccess
        setResult(if (taken) RESULT_OK else RESULT_CANCELED)
        finish()
    }
}
