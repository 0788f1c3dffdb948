/*
 * Answers the contact list's queries about friends (the list, its count and one display name) by
 * reading MyUserInfoCache again on every call.
 */
package com.netease.nim.uikit.custom;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录联系人提供者（示例）
 */
public class MyContactProvider implements ContactProvider {

    @Override
    public List<UserInfoProvider.UserInfo> getUserInfoOfMyFriends() {
        List<MyUserInfo> usersOfMyFriends = MyUserInfoCache.getInstance().getAllUsersOfMyFriend();
        // A new list sized to the friend count, so callers can change it without touching the
        // cache's list; the user objects are shared.
        List<UserInfoProvider.UserInfo> users = new ArrayList<UserInfoProvider.UserInfo>(usersOfMyFriends.size());
        if (!usersOfMyFriends.isEmpty()) {
            users.addAll(usersOfMyFriends);
        }
        return users;
    }

    @Override
    public int getMyFriendsCount() {
        return MyUserInfoCache.getInstance().getAllUsersOfMyFriend().size();
    }

    @Override
    public String getUserDisplayName(String account) {
        return MyUserInfoCache.getInstance().getUserDisplayName(account);
    }

}
