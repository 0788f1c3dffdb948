// Stand-in for the Baidu OCR SDK's OCRError (com.baidu.ocr.sdk.exception): why a recognition
// failed.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    /** Recognition is not available in this build (no OCR service). */
    public static final int SERVICE_UNAVAILABLE = 283000;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "[" + errorCode + "] " + getMessage();
    }
}
