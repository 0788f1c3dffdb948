/*
 * Holds the team-detail reply through getters only; DoctorTeamActivity reads getType first and
 * touches getResult only when it is "0".
 */
package pelravex.com.yihuxi.moduledoctorteam.bean;

import java.util.List;

/**
 * Reply of /API/V2.1/selectDocTeamByTeamId: type "0" is success, result is the team with its
 * administrator and members (members have the same fields as a doctor found by findDocByStr).
 */
public class TeamDetailBean {

    private String type;
    private String msg;
    private ResultBean result;

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String teamId;
        private String teamName;
        private String teamIntroduce;
        private String teamGrade;
        /**
         * The administrator's IM account; it is compared with each member's userDocExtId to name
         * the administrator, and with the logged-in account to show the add-member button.
         */
        private String adminEmchatId;
        /**
         * DoctorTeamActivity iterates this directly, so a reply with type "0" needs the list
         * present, even if it is empty.
         */
        private List<SeachBean.ResultBean> members;

        public String getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getTeamIntroduce() {
            return teamIntroduce;
        }

        public String getTeamGrade() {
            return teamGrade;
        }

        public String getAdminEmchatId() {
            return adminEmchatId;
        }

        public List<SeachBean.ResultBean> getMembers() {
            return members;
        }
    }
}
