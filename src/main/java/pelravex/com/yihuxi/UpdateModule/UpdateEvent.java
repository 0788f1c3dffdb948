package pelravex.com.yihuxi.UpdateModule;

import java.io.File;

/**
 * Progress of the APK download: code is the percentage (0-100) while it runs, and
 * CODE_DONE with the downloaded file when it is complete (with none when it failed).
 */
public class UpdateEvent {
    public static final int CODE_DONE = 101;

    public int code;
    public File file;

    public UpdateEvent(int progress) {
        this.code = progress;
    }

    public UpdateEvent(int code, File file) {
        this.code = code;
        this.file = file;
    }
}
