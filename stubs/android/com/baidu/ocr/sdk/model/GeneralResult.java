// Stand-in for the Baidu OCR SDK: a general recognition result holding the service's raw JSON.
// Java so Kotlin callers may write getJsonRes() or jsonRes.
package com.baidu.ocr.sdk.model;

public class GeneralResult {
    private final String jsonRes;

    public GeneralResult(String jsonRes) { this.jsonRes = jsonRes; }

    public String getJsonRes() { return jsonRes; }
}
