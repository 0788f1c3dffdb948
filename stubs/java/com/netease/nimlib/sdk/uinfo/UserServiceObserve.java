// Stand-in for the NetEase IM SDK's UserServiceObserve (com.netease.nimlib.sdk.uinfo).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserServiceObserve {
    /** register true adds the observer, false removes it. */
    void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register);
}
