/*
 * Reads and writes the notification settings in the same preferences file as Preferences.
 * setStatusConfig saves the status-bar configuration field by field and marks it as saved.
 * getStatusConfig builds a new StatusBarNotificationConfig from those fields, so the two methods
 * must keep the same keys. The entrance activity is stored by class name and loaded back by
 * reflection.
 */
package pelravex.com.yihuxi.nim_chat.config.preference;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's message notification settings: the on/off toggle and the status-bar configuration
 * (ring, vibrate, icon and the screen a notification opens).
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_SAVED = "status_config_saved";
    private static final String KEY_STATUS_RING = "status_config_ring";
    private static final String KEY_STATUS_VIBRATE = "status_config_vibrate";
    private static final String KEY_STATUS_ICON = "status_config_icon";
    private static final String KEY_STATUS_ENTRANCE = "status_config_entrance";

    /**
     * Notifications are on until the user turns them off.
     */
    public static boolean getNotificationToggle() {
        return Preferences.getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * The saved configuration, or null when none was saved yet.
     */
    @SuppressWarnings("unchecked")
    public static StatusBarNotificationConfig getStatusConfig() {
        SharedPreferences sp = Preferences.getSharedPreferences();
        // The saved flag tells an absent configuration apart from one whose fields equal the
        // defaults below. setStatusConfig(null) clears only this flag.
        if (!sp.getBoolean(KEY_STATUS_SAVED, false)) {
            return null;
        }
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.ring = sp.getBoolean(KEY_STATUS_RING, true);
        config.vibrate = sp.getBoolean(KEY_STATUS_VIBRATE, true);
        config.notificationSmallIconId = sp.getInt(KEY_STATUS_ICON, 0);
        String entrance = sp.getString(KEY_STATUS_ENTRANCE, null);
        // A null or empty name leaves notificationEntrance at the new config's default. A class
        // that can't be found is logged and also left unset, so the rest of the config is still
        // returned.
        if (!TextUtils.isEmpty(entrance)) {
            try {
                config.notificationEntrance = (Class<? extends Activity>) Class.forName(entrance);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        SharedPreferences.Editor editor = Preferences.getSharedPreferences().edit();
        if (config == null) {
            // Only the flag is written; the old fields stay, but getStatusConfig returns null
            // without reading them.
            editor.putBoolean(KEY_STATUS_SAVED, false);
        } else {
            editor.putBoolean(KEY_STATUS_SAVED, true);
            editor.putBoolean(KEY_STATUS_RING, config.ring);
            editor.putBoolean(KEY_STATUS_VIBRATE, config.vibrate);
            editor.putInt(KEY_STATUS_ICON, config.notificationSmallIconId);
            // getName gives the name that Class.forName in getStatusConfig accepts; a null
            // entrance is stored as null and read back as unset.
            editor.putString(KEY_STATUS_ENTRANCE, config.notificationEntrance == null ? null : config.notificationEntrance.getName());
        }
        editor.commit();
    }
}
