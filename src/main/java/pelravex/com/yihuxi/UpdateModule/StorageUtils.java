/*
 * Picks a cache directory for downloads: the app's external cache when it is available, otherwise
 * its internal cache, created if missing.
 */
package pelravex.com.yihuxi.UpdateModule;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where downloads are kept: the app's external cache directory when external storage is
 * mounted, else its internal cache directory.
 */
public class StorageUtils {

    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage is mounted, so this check covers
        // that case as well as unmounted storage.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
