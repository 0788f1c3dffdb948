// Stand-in for the NetEase IM SDK's entry point NIMClient (com.netease.nimlib.sdk): hands out
// the services of the in-memory IM stand-in (LocalIm) and keeps the notification settings.
// No network.
package com.netease.nimlib.sdk;

public class NIMClient {

    private static boolean notificationEnabled = true;
    private static StatusBarNotificationConfig statusBarNotificationConfig;

    private NIMClient() {
    }

    /** The service of the given interface (AuthService, FriendService, MsgService, observers...). */
    public static <T> T getService(Class<T> clazz) {
        return LocalIm.get().service(clazz);
    }

    public static void toggleNotification(boolean on) {
        // Only the flag is stored; unlike the SDK, nothing here shows or suppresses notifications.
        notificationEnabled = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        statusBarNotificationConfig = config;
    }

    public static boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public static StatusBarNotificationConfig getStatusBarNotificationConfig() {
        return statusBarNotificationConfig;
    }
}
