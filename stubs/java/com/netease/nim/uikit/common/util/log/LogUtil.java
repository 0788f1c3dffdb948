// Stand-in for the NetEase IM UIKit's LogUtil (com.netease.nim.uikit.common.util.log).
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
