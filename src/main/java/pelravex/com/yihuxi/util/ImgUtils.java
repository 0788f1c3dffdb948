/*
 * Both methods join the name to SDPATH by plain concatenation, so names are relative to that
 * folder; the trailing slash in SDPATH keeps the join correct. SDPATH is computed once, when the
 * class loads.
 */
package pelravex.com.yihuxi.util;

import android.os.Environment;

import java.io.File;

/**
 * The folder on external storage where captured pictures are kept.
 */
public class ImgUtils {
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";

    public static boolean isFileExist(String fileName) {
        File file = new File(SDPATH + fileName);
        return file.exists();
    }

    public static File createSDDir(String dirName) {
        File dir = new File(SDPATH + dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
