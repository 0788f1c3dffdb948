// Stand-in for the JPush Android SDK's JPushInterface (cn.jpush.android.api; not served by Maven
// Central): only the extra key of a push's custom payload is used.
package cn.jpush.android.api;

public class JPushInterface {

    /** Intent/Bundle key of the custom JSON payload of a push. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private JPushInterface() {
    }
}
