/*
 * Writes error and info messages to the Android log under one tag, printing a null message as
 * "null" and putting a key in front of info messages.
 */
package pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.utils;

import android.util.Log;

/**
 * Log of the lung-function meter link, all under one tag so the device traffic can be followed.
 */
public class BreathHomeLog {

    public static final String TAG = "BreathHome";

    public static void e(String msg) {
        Log.e(TAG, msg == null ? "null" : msg);
    }

    public static void i(String key, String msg) {
        Log.i(TAG, key + ": " + (msg == null ? "null" : msg));
    }
}
