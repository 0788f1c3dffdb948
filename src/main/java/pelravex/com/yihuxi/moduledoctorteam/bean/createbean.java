/*
 * Holds the team-creation reply through getters only; the nested ResultBean carries nothing but
 * the new team's id, read once type is "0".
 */
package pelravex.com.yihuxi.moduledoctorteam.bean;

/**
 * Reply of /API/V2.1/addDocTeam: type "0" is success, result.teamId is the new team.
 */
public class createbean {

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

        public String getTeamId() {
            return teamId;
        }
    }
}
