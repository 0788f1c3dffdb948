// Stand-in for the Baidu OCR SDK's OCR (com.baidu.ocr.sdk): this build has no recognition
// service, so every recognition fails through the listener's onError (on the main thread).
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {

    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** The licence for the camera's local quality check; there is none here. */
    public String getLicense() {
        return null;
    }

    /**
     * params is never read and onResult is never called here, unlike the Baidu SDK, which sends
     * the image to its recognition service and calls onResult with the fields it read.
     */
    public void recognizeIDCard(IDCardParams params, final OnResultListener<IDCardResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(new OCRError(OCRError.SERVICE_UNAVAILABLE, "身份证识别服务不可用"));
                }
            }
        });
    }
}
