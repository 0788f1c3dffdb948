// Stand-in for the NetEase IM SDK's BlackListChangedNotify (com.netease.nimlib.sdk.friend.model).
package com.netease.nimlib.sdk.friend.model;

import java.util.ArrayList;
import java.util.List;

public class BlackListChangedNotify {
    private final List<String> addedAccounts;
    private final List<String> removedAccounts;

    public BlackListChangedNotify(List<String> addedAccounts, List<String> removedAccounts) {
        this.addedAccounts = addedAccounts == null ? new ArrayList<String>() : addedAccounts;
        this.removedAccounts = removedAccounts == null ? new ArrayList<String>() : removedAccounts;
    }

    public List<String> getAddedAccounts() {
        return addedAccounts;
    }

    public List<String> getRemovedAccounts() {
        return removedAccounts;
    }
}
