// Stand-in for the NetEase IM SDK's Friend (com.netease.nimlib.sdk.friend.model).
package com.netease.nimlib.sdk.friend.model;

public class Friend {
    private final String account;

    public Friend(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
