// Stand-in for com.zhy.http.okhttp.OkHttpUtils (okhttputils, not served by Maven Central):
// builds requests for the real okhttp3 client and delivers results on the Android main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static volatile OkHttpUtils instance;

    private final OkHttpClient okHttpClient;

    private OkHttpUtils() {
        // The client is always built here with fixed 10-second timeouts; okhttputils' initClient,
        // which lets the app supply its own client, doesn't exist here.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    /** Form POST; becomes a multipart request once a file is added. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** GET; the params are appended to the url as a query string. */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** POST of a raw string body with a given media type. */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Runs the task on the main thread (callbacks touch views). */
    public void runOnMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
