/*
 * Static helpers with no shared state; each one works alone. They handle errors differently:
 * getJson swallows read failures and returns whatever it read up to that point, while saveFile
 * passes them to the caller.
 */
package pelravex.com.yihuxi.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * File helpers: file name of a path, text of an asset, the photo file handed to the ID card
 * scanner and saving a text file.
 */
public class FileUtil {

    /** The last path segment, e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg". */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf('/');
        // A path with no slash comes back unchanged; a trailing slash gives an empty string.
        return index < 0 ? path : path.substring(index + 1);
    }

    /** The whole text of an asset file (UTF-8), or "" if it cannot be read. */
    public static String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assets = context.getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(fileName), StandardCharsets.UTF_8));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line endings, so each line gets a newline back, including the
                    // last one, and CRLF files come back with plain newlines.
                    builder.append(line).append('\n');
                }
            } finally {
                // Closed in finally so the asset stream is released even when a read fails.
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /** The file the camera/scanner writes the ID card photo to, in the app's files folder. */
    public static File getSaveFile(Context context) {
        // The same name on every call, so a new photo written there replaces the previous one.
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * Writes content to fileName in dir (the app's files folder when dir is empty), replacing an
     * older file of that name, and returns the absolute path of the written file.
     */
    public static String saveFile(Context context, String dir, String fileName, String content) throws IOException {
        // A null or empty dir both mean the app's private files folder.
        File folder = (dir == null || dir.length() == 0) ? context.getFilesDir() : new File(dir);
        // mkdirs returning false while the folder is still missing means it could not be made, so
        // the write stops with an IOException.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File file = new File(folder, fileName);
        // false means truncate: an existing file of that name is overwritten, not appended to.
        Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8);
        try {
            // A null content writes an empty file.
            writer.write(content == null ? "" : content);
        } finally {
            writer.close();
        }
        return file.getAbsolutePath();
    }
}
