/*
 * Holds the team-list reply through read-only getters. Gson fills the fields from the JSON keys
 * that match their names. MyTeamActivity uses getType, getMsg and getResult to choose between
 * showing the list and showing a tip.
 */
package pelravex.com.yihuxi.moduledoctorteam.bean;

import java.util.List;

/**
 * Reply of /API/V2.1/selectAllOfDocTeam (all teams) and /API/V2.1/selectDocTeamByDocEmchatId
 * (the teams of one doctor): type "0" is success, result holds one entry per team.
 */
public class ChangeTeamBean {

    private String type;
    private String msg;
    private List<ResultBean> result;

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One team. teamGrade is "0" (none), "1" (三甲) or "2" (二甲).
     */
    public static class ResultBean {
        /**
         * MyTeamActivity passes this value as the "teamId" extra when it opens a team.
         */
        private String teamId;
        private String teamName;
        private String teamIcon;
        private String teamIntroduce;
        private String teamGrade;

        public String getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getTeamIcon() {
            return teamIcon;
        }

        public String getTeamIntroduce() {
            return teamIntroduce;
        }

        public String getTeamGrade() {
            return teamGrade;
        }
    }
}
