/*
 * Keeps no account of its own: getAccount and setAccount read and write the IM kit's account
 * directly. The notification settings are built on first use and that same object is returned
 * afterwards.
 */
package pelravex.com.yihuxi;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.xyjtech.phms.jkpt.doctor.R;

/**
 * The logged-in IM account (the same one the IM kit holds) and the default settings of the
 * message notifications.
 */
public class DemoCache {
    /**
     * Built lazily by getNotificationConfig and never rebuilt.
     */
    private static StatusBarNotificationConfig notificationConfig;

    public static String getAccount() {
        return NimUIKit.getAccount();
    }

    public static void setAccount(String account) {
        NimUIKit.setAccount(account);
    }

    /** Notifications ring and vibrate, show the app icon and open the app's start screen. */
    @SuppressWarnings("unchecked")
    public static StatusBarNotificationConfig getNotificationConfig() {
        if (notificationConfig == null) {
            StatusBarNotificationConfig config = new StatusBarNotificationConfig();
            config.ring = true;
            config.vibrate = true;
            config.notificationSmallIconId = R.mipmap.ic_launcher;
            // If the application hasn't been created yet, the config is still cached, but without
            // a notification entrance.
            MyApplication app = MyApplication.getInstance();
            if (app != null) {
                Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                if (launch != null && launch.getComponent() != null) {
                    try {
                        // The entrance is whatever activity the launcher intent names, found by
                        // its class name; the unchecked cast assumes that class is an Activity.
                        config.notificationEntrance = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            notificationConfig = config;
        }
        return notificationConfig;
    }
}
