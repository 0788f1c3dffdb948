// Stand-in for the NetEase IM SDK's FriendServiceObserve (com.netease.nimlib.sdk.friend).
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;

public interface FriendServiceObserve {
    /** register true adds the observer, false removes it. */
    void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register);
}
