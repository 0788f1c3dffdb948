// Stand-in for the NetEase IM UIKit's UserInfoHelper (com.netease.nim.uikit.uinfo): registers
// user-info listeners with NimUIKit.
package com.netease.nim.uikit.uinfo;

import com.netease.nim.uikit.NimUIKit;

public class UserInfoHelper {

    private UserInfoHelper() {
    }

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        NimUIKit.getUserInfoObservable().registerObserver(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        NimUIKit.getUserInfoObservable().unregisterObserver(observer);
    }
}
