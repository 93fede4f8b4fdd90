// Stand-in for the Baidu OCR SDK: parameters of general basic recognition (the image file only).
// Java so Kotlin callers may write setImageFile(f) or imageFile = f.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralBasicParams {
    private File imageFile;

    public File getImageFile() { return imageFile; }

    public void setImageFile(File imageFile) { this.imageFile = imageFile; }
}
