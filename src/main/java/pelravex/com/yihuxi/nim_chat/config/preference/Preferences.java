/*
 * Stores and reads the account and password of the IM login as strings in the private
 * SharedPreferences file "Demo". UserPreferences reaches the same file through
 * getSharedPreferences. Each save commits synchronously, and a read returns null for a key that
 * was never saved.
 */
package pelravex.com.yihuxi.nim_chat.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import pelravex.com.yihuxi.MyApplication;

/**
 * The saved IM login: account and password (token) of the last successful IM login. An empty
 * password means the user logged out, so the app starts at the login screen.
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_PASS = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserPass(String pass) {
        saveString(KEY_USER_PASS, pass);
    }

    public static String getUserPass() {
        return getString(KEY_USER_PASS);
    }

    private static void saveString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        // commit writes before it returns, so a value saved just before the process ends is kept.
        editor.commit();
    }

    private static String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }

    /**
     * Package-visible so that UserPreferences keeps its keys in the same file.
     */
    static SharedPreferences getSharedPreferences() {
        return MyApplication.getInstance().getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
