/*
 * Shrinks a photo in two stages. A power-of-two sample size cuts memory during decoding, then an
 * exact scale brings the longer side down to MAX_SIDE before the JPEG is written. After a
 * successful decode the bitmap is always recycled, so the caller gets only the file.
 */
package pelravex.com.yihuxi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a photo before upload: at most MAX_SIDE pixels on the longer side, JPEG at QUALITY.
 */
public class BitmapUtil {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Reads srcPath, writes the smaller JPEG to destPath and returns whether it was written.
     */
    public static boolean compressPicture(String srcPath, String destPath, Context context) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads the bounds only, without allocating pixels. An unreadable file leaves sample at 1
        // and then fails at the full decode below.
        BitmapFactory.decodeFile(srcPath, bounds);
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        // Doubles sample while the halved side still reaches MAX_SIDE. A 4000 px side gives 4000/2
        // = 2000, which keeps going, then 4000/4 = 1000, which stops, so sample is 2 and the
        // decode is 2000 px. The decoded side never falls below MAX_SIDE.
        while (side / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > MAX_SIDE) {
            // A 2000 px longer side gives a scale of 0.64, so 2000x1500 becomes 1280x960.
            float scale = MAX_SIDE / (float) longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can return the same bitmap; recycling it then would destroy the
            // result.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        FileOutputStream out = null;
        try {
            File dest = new File(destPath);
            // A bare file name has no parent folder. Otherwise missing folders are created, and if
            // that fails the stream throws FileNotFoundException, which is caught below as an
            // IOException.
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            out = new FileOutputStream(dest);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
