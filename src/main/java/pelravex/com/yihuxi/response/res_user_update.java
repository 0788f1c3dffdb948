/*
 * Adds nothing to BaseRes, so it reads exactly type and msg.
 */
package pelravex.com.yihuxi.response;

/**
 * Answer of updateInfo: type ("0" success) and msg.
 */
public class res_user_update extends BaseRes {

    public res_user_update() {
    }
}
