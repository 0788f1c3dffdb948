/*
 * Encodes a bitmap as PNG into a byte array and optionally recycles the bitmap afterwards.
 */
package pelravex.com.yihuxi.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * WeChat share helper: a bitmap as PNG bytes (the share's thumbnail).
 */
public class Util {

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes after compress has written all bytes. A recycled bitmap cannot be drawn
        // again, so pass true only for a bitmap that is no longer used.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
