/*
 * Downloads an APK from a fixed URL into the app's cache directory and reports the outcome to
 * other components as UpdateEvent posts on the default EventBus. onHandleIntent configures a
 * notification builder with the app's label and icon, then starts an OkHttpUtils GET whose
 * FileCallBack turns failure, completion and progress into events.
 */
package pelravex.com.yihuxi.UpdateModule;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;

import okhttp3.Call;

public class DownloadService extends IntentService {

    private static final String TAG = "DownloadService";
    private static final int BUFFER_SIZE = 10 * 1024;

    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG, "DownloadService onHandleIntent");
        mNotifyManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);

        // getString needs labelRes to be a resource id; a literal manifest label leaves it 0 and
        // the lookup throws.
        String appName = getString(getApplicationInfo().labelRes);
        int icon = getApplicationInfo().icon;
        mBuilder.setContentTitle(appName)
                .setSmallIcon(icon);

        String url = Constants.APK_DOWNLOAD_URL;

        File dir = StorageUtils.getCacheDirectory(this);
        // The fixed name means every download targets the same path in the cache directory.
        String name = "temp.apk";
        Log.e(TAG, "DownloadService");
        OkHttpUtils//
                .get()//
                .url(url)//
                .build()//
                .execute(new FileCallBack(dir.getAbsolutePath(), name) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure sends a null file, so listeners must check it before use.
                        EventBus.getDefault().post(new UpdateEvent(UpdateEvent.CODE_DONE, null));
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // Success passes the downloaded File along with the event.
                        EventBus.getDefault().post(new UpdateEvent(101, response));
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // progress is a fraction from 0 to 1, so 1 means the transfer is complete.
                        if (progress == 1) {
                            Log.e(TAG, "DownloadService start");
                        }
                        // Truncates rather than rounds: 0.456 becomes 45.
                        int pro = (int) (progress * 100);
                        updateProgress(pro);
                    }
                });
    }

    // put the progress to publish.
    private void updateProgress(int progress) {
        EventBus.getDefault().post(new UpdateEvent(progress));
    }
}
