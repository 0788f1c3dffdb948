// Stand-in for the Baidu OCR UI's FileUtil (com.baidu.ocr.ui.util): where the camera screen
// saves its picture.
package com.baidu.ocr.ui.util;

import android.content.Context;

import java.io.File;

public class FileUtil {

    private FileUtil() {
    }

    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
