/*
 * Extends BaseRes with public fields shared by the answers of several calls; any field a given
 * answer lacks stays null.
 */
package pelravex.com.yihuxi.response;

/**
 * Answer of login, register, phone check / SMS code, file upload and profile update calls.
 * info carries the SMS code of phoneMsg; url the stored address of an uploaded file;
 * doctor is the doctor authentication state ("0" none, "1" passed, "2" checking, "3" refused).
 */
public class res_login extends BaseRes {
    public String info;
    public String token;
    public String username;
    public String nickname;
    public String headimg;
    /**
     * Compared as a string, for example "1", not as a number.
     */
    public String doctor;
    public String dept;
    public String url;

    public res_login() {
    }
}
