/*
 * Reply of a health-record upload, read through getters only: a status, a message and one outcome
 * per user.
 */
package pelravex.com.yihuxi.modle_jumindangan;

import java.util.List;

/**
 * Reply of /XYH/tjxx/upload: the outcome of uploading each user's health record. result is
 * "成功" on success, otherwise the reason it failed.
 */
public class resxinyihuaup {

    private String type;
    private String msg;
    /**
     * One entry per uploaded user. It can be null when the reply has no info field.
     */
    private List<InfoBean> info;

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * Pairs a user's account with that user's upload outcome text.
     */
    public static class InfoBean {
        private String userEmchartID;
        private String result;

        public String getUserEmchartID() {
            return userEmchartID;
        }

        public String getResult() {
            return result;
        }
    }
}
