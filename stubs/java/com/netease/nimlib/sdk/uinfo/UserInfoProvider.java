// Stand-in for the NetEase IM SDK's UserInfoProvider (com.netease.nimlib.sdk.uinfo): only its
// nested UserInfo shape is used.
package com.netease.nimlib.sdk.uinfo;

import java.io.Serializable;

public interface UserInfoProvider {

    interface UserInfo extends Serializable {
        String getAccount();

        String getName();

        String getAvatar();
    }
}
