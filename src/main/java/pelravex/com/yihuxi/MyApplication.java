/*
 * Process-wide setup in onCreate. The instance goes first, so code reached from the later steps,
 * such as DemoCache, can get the application. The backend addresses are set before the
 * preferences, the database and the IM kit are started.
 */
package pelravex.com.yihuxi;

import android.app.Application;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.ApiService;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;

import pelravex.com.yihuxi.modeldb.DataBaseHelper;

/**
 * The application: points every backend address at the host of the system property
 * "backend.url", opens the preferences and the local database, and starts the IM kit with the
 * user info cache's observers.
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate and null before it runs; getInstance callers have to allow for that.
     */
    private static MyApplication instance;
    /** screen width in pixels */
    public static int screenwidth;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        screenwidth = getResources().getDisplayMetrics().widthPixels;
        // useBackend writes static fields of SystemConfig and ApiService, so everything that reads
        // them afterwards uses this host.
        useBackend(SystemConfig.backendHost());
        MyPreferenceManager.init(this);
        DataBaseHelper.getHelper(this);
        NimUIKit.init(this);
        MyUserInfoCache.getInstance().registerObservers(true);
    }

    /** Sends all requests and file look-ups to host (e.g. http://127.0.0.1:8080). */
    static void useBackend(String host) {
        SystemConfig.BaseUrl = host + "/yihuxi";
        SystemConfig.FileUrl = host;
        ApiService.apiurl = host + "/yihuxi";
        // The start address is the same as the API address.
        ApiService.startUrl = ApiService.apiurl;
        ApiService.fileurl = host;
    }
}
