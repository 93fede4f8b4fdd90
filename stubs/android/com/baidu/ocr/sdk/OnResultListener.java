// Stand-in for the Baidu OCR SDK: result callback of OCR requests (delivered on the main thread).
// Java, like the vendor jar, so Kotlin implementations may declare the parameters nullable or not.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);
    void onError(OCRError error);
}
