// Stand-in for the NetEase IM SDK's FriendService (com.netease.nimlib.sdk.friend): friend and
// blacklist state of the in-memory IM stand-in.
package com.netease.nimlib.sdk.friend;

public interface FriendService {
    boolean isInBlackList(String account);

    boolean isMyFriend(String account);
}
