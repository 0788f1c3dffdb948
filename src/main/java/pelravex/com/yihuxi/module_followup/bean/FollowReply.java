/*
 * Shared envelope of the follow-up replies. DmidetailBean and DmsmiBean fix T by extending it,
 * which lets Gson resolve info's type from the subclass alone.
 */
package pelravex.com.yihuxi.module_followup.bean;

/**
 * A follow-up reply: type ("0" success), msg and the answer itself (info, of type T).
 */
public class FollowReply<T> {
    private String type;
    private String msg;
    private T info;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getInfo() {
        return info;
    }

    public void setInfo(T info) {
        this.info = info;
    }
}
