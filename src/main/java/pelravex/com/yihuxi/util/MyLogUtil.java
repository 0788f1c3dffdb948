/*
 * Writes an error-level log message as consecutive slices of at most MAX characters, each sent
 * through its own Log.e call with the same tag, so long messages are not cut off.
 */
package pelravex.com.yihuxi.util;

import android.util.Log;

/**
 * Error log that also prints messages longer than one logcat line, in pieces.
 */
public class MyLogUtil {
    private static final int MAX = 3000;

    public static void e(String tag, String msg) {
        if (msg == null) {
            Log.e(tag, "null");
            return;
        }
        // A 7000-character message goes out as the slices 0–3000, 3000–6000 and 6000–7000.
        for (int start = 0; start < msg.length(); start += MAX) {
            Log.e(tag, msg.substring(start, Math.min(msg.length(), start + MAX)));
        }
        // An empty message never enters the loop, so it is logged here instead of being dropped.
        if (msg.length() == 0) {
            Log.e(tag, msg);
        }
    }
}
