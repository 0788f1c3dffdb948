// Stand-in for the NetEase IM UIKit's TeamHelper (com.netease.nim.uikit.team.helper): the
// contact selector's options for picking group members.
package com.netease.nim.uikit.team.helper;

import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;

import java.util.ArrayList;

public class TeamHelper {

    private TeamHelper() {
    }

    /** Options for choosing up to teamCapacity friends, leaving out the filter accounts. */
    public static ContactSelectActivity.Option getCreateContactSelectOption(ArrayList<String> filterAccounts, int teamCapacity) {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = "选择联系人";
        option.maxSelectNum = teamCapacity;
        option.itemFilter = filterAccounts;
        return option;
    }
}
