/*
 * Both methods follow the same pattern: a null message becomes the literal text, an empty message
 * is logged once as is, and anything else goes out as consecutive MAX-character slices in order.
 */
package pelravex.com.yihuxi.modulepinggu.xindian.utils;

import android.util.Log;

/**
 * Log helper of the device screens. Messages longer than one logcat line are written in pieces;
 * a null message is logged as "null".
 */
public class LogUtil {

    private static final int MAX = 3000;

    public static void e(String tag, String msg) {
        if (msg == null) {
            Log.e(tag, "null");
            return;
        }
        // Without this branch the loop below would not run for an empty string, and nothing would
        // be written at all.
        if (msg.length() == 0) {
            Log.e(tag, msg);
            return;
        }
        // For a 7000-character message the slices are 0..3000, 3000..6000 and 6000..7000; Math.min
        // keeps the last end inside the string.
        for (int start = 0; start < msg.length(); start += MAX) {
            Log.e(tag, msg.substring(start, Math.min(msg.length(), start + MAX)));
        }
    }

    public static void w(String tag, String msg) {
        if (msg == null) {
            Log.w(tag, "null");
            return;
        }
        if (msg.length() == 0) {
            Log.w(tag, msg);
            return;
        }
        for (int start = 0; start < msg.length(); start += MAX) {
            Log.w(tag, msg.substring(start, Math.min(msg.length(), start + MAX)));
        }
    }
}
