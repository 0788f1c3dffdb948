/*
 * An empty subclass, so it reads exactly the bridge's fields and can be passed wherever the
 * bridge's res_user is expected.
 */
package pelravex.com.yihuxi.response;

/**
 * Answer of selectUserInfoByUsername: type and info (the user's profile). It is the bridge's
 * res_user (info is a MyUserInfo, which has every profile field) under the app's package.
 */
public class res_user extends com.netease.nim.uikit.an_yihuxibridge.res_user {

    public res_user() {
    }
}
