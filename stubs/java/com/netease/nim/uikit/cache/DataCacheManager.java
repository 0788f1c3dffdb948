// Stand-in for the NetEase IM UIKit's DataCacheManager (com.netease.nim.uikit.cache): only its
// cache logging is used.
package com.netease.nim.uikit.cache;

import android.util.Log;

import java.util.List;

public class DataCacheManager {

    private DataCacheManager() {
    }

    /** Logs the accounts touched by a cache change. */
    public static void Log(List<String> accounts, String event, String tag) {
        StringBuilder sb = new StringBuilder(event).append(" size=")
                .append(accounts == null ? 0 : accounts.size()).append(" : ");
        if (accounts != null) {
            for (String a : accounts) {
                sb.append(a).append(' ');
            }
        }
        Log.i(tag, sb.toString());
    }
}
