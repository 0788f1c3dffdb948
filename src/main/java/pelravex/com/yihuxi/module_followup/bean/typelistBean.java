/*
 * Wraps the follow-up type list reply. InfoBean holds one comma-separated string, and callers
 * split it and read the codes themselves.
 */
package pelravex.com.yihuxi.module_followup.bean;

/**
 * Reply of /v2.1/user/follow/type/list.
 */
public class typelistBean extends FollowReply<typelistBean.InfoBean> {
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
