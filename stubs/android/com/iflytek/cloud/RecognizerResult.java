// Stand-in for the iFlytek MSC speech SDK: a recognition result; here the plain recognised text.
// Java so Kotlin callers may write getResultString() or resultString.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String text;

    public RecognizerResult(String text) { this.text = text; }

    public String getResultString() { return text; }
}
