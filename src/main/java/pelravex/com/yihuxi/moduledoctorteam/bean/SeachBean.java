/*
 * Holds the doctor-search reply through getters only. Its ResultBean is also the member type of
 * TeamDetailBean, so renaming a field here changes how team members are read as well.
 */
package pelravex.com.yihuxi.moduledoctorteam.bean;

import java.util.List;

/**
 * Reply of /API/V2.1/findDocByStr: type "0" is success, result holds the doctors found.
 */
public class SeachBean {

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
     * One doctor. userDocExtId is the doctor's IM account.
     */
    public static class ResultBean {
        /**
         * DoctorTeamActivity calls equals on this value to find the administrator, so every member
         * needs it non-null.
         */
        private String userDocExtId;
        private String userHeadPicture;
        /**
         * Shown as the administrator's name on the team screen.
         */
        private String userName;
        private String docHospitallName;
        private String docDeptName;
        private String docProfessionTitleName;

        public String getUserDocExtId() {
            return userDocExtId;
        }

        public String getUserHeadPicture() {
            return userHeadPicture;
        }

        public String getUserName() {
            return userName;
        }

        public String getDocHospitallName() {
            return docHospitallName;
        }

        public String getDocDeptName() {
            return docDeptName;
        }

        public String getDocProfessionTitleName() {
            return docProfessionTitleName;
        }
    }
}
