/*
 * Event carrying a WeChat authorisation outcome; only type 0 makes code meaningful.
 */
package pelravex.com.yihuxi.event;

/**
 * Result of a WeChat authorisation: type 0 means the user agreed and code holds the
 * authorisation code, any other type means it failed or was cancelled.
 */
public class WXEvent {
    public int type;
    public String code;

    public WXEvent(int type, String code) {
        this.type = type;
        this.code = code;
    }
}
