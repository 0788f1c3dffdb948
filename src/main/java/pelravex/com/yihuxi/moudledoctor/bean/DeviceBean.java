/*
 * Gson target holding only the status type and the message text to show.
 */
package pelravex.com.yihuxi.moudledoctor.bean;

/**
 * Reply of the device bind/unbind calls.
 */
public class DeviceBean {

    private String type;
    private String msg;

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
