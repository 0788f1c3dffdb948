/*
 * A singleton, created eagerly, that passes the own-profile save and the avatar upload unchanged
 * to MyUserInfoCache. Results arrive only through the StringCallback the caller supplies, so
 * success and errors are handled there. Nothing is cached or checked here.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

/**
 * Saves the own profile on the server: profile fields and the avatar picture. The requests are
 * the ones of MyUserInfoCache (/API/V2.1/updateInfo and /API/V2.1/uploadFile).
 */
public class UserProfileManager {

    private static final UserProfileManager instance = new UserProfileManager();

    public static UserProfileManager getInstance() {
        return instance;
    }

    private UserProfileManager() {
    }

    /**
     * username is the account whose profile changes; fields passed as "" are left as they are.
     */
    public void updateInfo(String token, String nickname, String headUrl, String sex, String birthday, String height,
                           String visitinfo, StringCallback callback, String docSkilled, String docIntroduce, String username) {
        // Arguments follow MyUserInfoCache's order, where callback sits between visitinfo and
        // docSkilled, so a new profile field must go in the same position on both sides.
        MyUserInfoCache.getInstance().updateInfo(token, nickname, headUrl, sex, birthday, height, visitinfo, callback,
                docSkilled, docIntroduce, username);
    }

    /**
     * Uploads the picture file under the given file name; the answer carries its url.
     */
    public void uploadUserAvatar(File file, String name, String token, StringCallback callback) {
        MyUserInfoCache.getInstance().uploadUserAvatar(file, name, token, callback);
    }
}
