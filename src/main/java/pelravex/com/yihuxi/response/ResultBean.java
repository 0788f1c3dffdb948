/*
 * Adds no fields to BaseRes, so it reads exactly type and msg.
 */
package pelravex.com.yihuxi.response;

/**
 * Plain result of an action call: type ("0" success) and msg to show.
 */
public class ResultBean extends BaseRes {

    public ResultBean() {
    }
}
