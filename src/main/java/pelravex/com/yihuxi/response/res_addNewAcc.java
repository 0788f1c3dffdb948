/*
 * A plain bean with a getter and setter for each of the two answer fields; a field missing from
 * the answer stays null.
 */
package pelravex.com.yihuxi.response;

/**
 * Answer of adding a family account: type ("0" added, "1" refused) and msg to show.
 */
public class res_addNewAcc {
    private String type;
    private String msg;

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
}
