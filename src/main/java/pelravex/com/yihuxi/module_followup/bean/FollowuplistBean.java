/*
 * Lets Gson read a list of follow-up patients. It declares its own type, msg and info instead of
 * extending FollowReply, and info here is a list of patient rows rather than one object. Every row
 * field is a string as sent, including the age and the visit codes.
 */
package pelravex.com.yihuxi.module_followup.bean;

import java.util.List;

/**
 * Reply of the follow-up patient lists (/API/V2.1/followUp/user/list, /v2.1/dmsmi/user/list,
 * /v2.1/womanPreFirstVisit/user/list, /v2.1/chv/user/list).
 */
public class FollowuplistBean {
    private String type;
    private String msg;
    private List<InfoBean> info;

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

    /**
     * Null when the key is absent and empty for []; the rows keep the reply's order.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * One patient row. visitType: "1" has a next visit date, "2" not followed up yet, "3" ended.
     */
    public static class InfoBean {
        private String patientId;
        private String userName;
        private String userHeadPicture;
        /**
         * Age stays text, so sorting on it would put "10" before "9".
         */
        private String userAge;
        private String userSex;
        private String followReason;
        /**
         * A date string as sent; it is not parsed here.
         */
        private String nextVisitDate;
        /**
         * Matched as a string, e.g. "1".equals(visitType), which is also false for null.
         */
        private String visitType;

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserHeadPicture() {
            return userHeadPicture;
        }

        public void setUserHeadPicture(String userHeadPicture) {
            this.userHeadPicture = userHeadPicture;
        }

        public String getUserAge() {
            return userAge;
        }

        public void setUserAge(String userAge) {
            this.userAge = userAge;
        }

        public String getUserSex() {
            return userSex;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public String getFollowReason() {
            return followReason;
        }

        public void setFollowReason(String followReason) {
            this.followReason = followReason;
        }

        public String getNextVisitDate() {
            return nextVisitDate;
        }

        public void setNextVisitDate(String nextVisitDate) {
            this.nextVisitDate = nextVisitDate;
        }

        public String getVisitType() {
            return visitType;
        }

        public void setVisitType(String visitType) {
            this.visitType = visitType;
        }
    }
}
