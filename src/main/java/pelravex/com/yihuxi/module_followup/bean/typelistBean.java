package pelravex.com.yihuxi.module_followup.bean;


/**
 * Reply of /v2.1/user/follow/type/list.
 */
public class typelistBean {
    private String type;
    private String msg;
    private InfoBean info;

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

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * followReason lists the patient's follow-up codes, e.g. "1,2END,5".
     */
    public static class InfoBean {
        private String followReason;

        public String getFollowReason() {
            return followReason;
        }

        public void setFollowReason(String followReason) {
            this.followReason = followReason;
        }
    }
}
