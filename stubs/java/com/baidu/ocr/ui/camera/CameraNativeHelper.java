// Stand-in for the Baidu OCR UI's CameraNativeHelper (com.baidu.ocr.ui.camera): the local
// quality-check model of the camera. The stand-in camera has no such model, so init has
// nothing to load (and no error to report) and release nothing to free.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    private CameraNativeHelper() {
    }

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
        // no model in this build: nothing to load
    }

    public static void release() {
        // no model in this build: nothing to free
    }
}
