// Stand-in for the NetEase IM UIKit's ContactProvider (com.netease.nim.uikit.contact): supplies
// the friends shown by the contact selector (NimUIKit.setContactProvider).
package com.netease.nim.uikit.contact;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.List;

public interface ContactProvider {
    List<UserInfoProvider.UserInfo> getUserInfoOfMyFriends();

    int getMyFriendsCount();

    String getUserDisplayName(String account);
}
