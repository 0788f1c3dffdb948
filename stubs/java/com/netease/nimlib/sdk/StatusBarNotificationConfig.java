// Stand-in for the NetEase IM SDK's StatusBarNotificationConfig (com.netease.nimlib.sdk): the
// settings of the message notifications, kept by NIMClient.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    /** Screen opened from a notification. */
    public Class<? extends Activity> notificationEntrance;
    /** Small icon of a notification (drawable id). */
    public int notificationSmallIconId;
    public boolean ring = true;
    public boolean vibrate = true;
}
