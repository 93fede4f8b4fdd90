// Stand-in for the Baidu OCR SDK: a failed request (error code + message).
// Java so Kotlin callers may write getErrorCode() or errorCode.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
}
