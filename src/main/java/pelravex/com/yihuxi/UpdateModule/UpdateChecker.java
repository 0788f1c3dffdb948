/*
 * Checks the server for a newer app version and, on a usable answer, stores the version details in
 * Constants and opens UpdateDialog on the calling screen. checkForDialog posts the installed
 * versionCode, parses the JSON reply with Gson, normalizes the download URL and then calls
 * showDialog. The dialog reads UPDATE and MUST from its arguments and the other details from
 * Constants.
 */
package pelravex.com.yihuxi.UpdateModule;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;

/**
 * Asks the server for the newest version (POST Constants.APP_UPDATE_SERVER_URL), keeps its
 * details in Constants.APK_* and shows UpdateDialog: "new version" when its versionCode is above
 * the installed one (MUST when the server forces the update), else "already the newest".
 */
public class UpdateChecker {
    private static final String TAG = "UpdateChecker";
    private final Context context;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    public void checkForDialog() {
        // Read once before the request, so the same value is sent to the server and compared with
        // its answer.
        final int current = currentVersionCode();
        OkHttpUtils.post().url(Constants.APP_UPDATE_SERVER_URL)
                .addParams("clientType", "YJJK_DOC")
                .addParams("versionCode", String.valueOf(current))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Toast.makeText(context, "检查更新失败，服务器异常！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);
                UpdateRes res = null;
                try {
                    res = new Gson().fromJson(response, UpdateRes.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A reply that isn't JSON leaves res null. Only type "0" with an info object
                // counts as success, and everything else shows the failure toast.
                if (res == null || !"0".equals(res.type) || res.info == null) {
                    Toast.makeText(context, "检查更新失败！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String url = res.info.downloadUrl == null ? "" : res.info.downloadUrl;
                // Relative paths are put behind FileUrl with exactly one slash: "apk/doc.apk" and
                // "/apk/doc.apk" both become FileUrl + "/apk/doc.apk". A URL that starts with
                // http, including https, is kept as it is.
                if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                    url = SystemConfig.FileUrl + (url.startsWith("/") ? url : "/" + url);
                }
                Constants.APK_DOWNLOAD_URL = url;
                Constants.APK_UPDATE_CONTENT = res.info.updateContent == null ? "" : res.info.updateContent;
                Constants.APK_VERSION_PER = res.info.versionName == null ? "" : res.info.versionName;
                Constants.APK_UPDATE_FORCE = "1".equals(res.info.isForce);
                Constants.APK_VERSION_CODE = res.info.versionCode;
                // Equal codes give update false, so the dialog says the app is already the newest.
                // The force flag alone never forces anything when there is nothing newer.
                boolean update = res.info.versionCode > current;
                showDialog(update, update && Constants.APK_UPDATE_FORCE);
            }
        });
    }

    private void showDialog(boolean update, boolean must) {
        // The dialog needs a FragmentActivity's fragment manager. With any other Context, or a
        // screen that is closing, nothing is shown, although Constants have already been updated.
        if (!(context instanceof FragmentActivity) || ((FragmentActivity) context).isFinishing()) {
            return;
        }
        UpdateDialog dialog = new UpdateDialog();
        Bundle args = new Bundle();
        args.putBoolean("UPDATE", update);
        args.putBoolean("MUST", must);
        dialog.setArguments(args);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "UpdateDialog");
    }

    private int currentVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning 0 makes any positive server versionCode count as newer.
            return 0;
        }
    }

    /**
     * Answer of /API/V2/updateBean.
     */
    static class UpdateRes {
        String type;
        String msg;
        Info info;
    }

    static class Info {
        int versionCode;
        String versionName;
        String downloadUrl;
        String updateContent;
        String isForce;
    }
}
