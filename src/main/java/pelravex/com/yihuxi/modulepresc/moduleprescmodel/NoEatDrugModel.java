/*
 * Maps the not-taken answer. Its record adds the patient's profile fields to the task fields and
 * is the base type the patient-row adapters are bound to.
 */
package pelravex.com.yihuxi.modulepresc.moduleprescmodel;

import java.util.List;

/**
 * Answer of /API/V2/getNoRecentMedicationRecord: my patients with a medication task who have not taken it (statuscode "1": none).
 */
public class NoEatDrugModel {
    private String statuscode;
    private List<InfoBean> info;

    public String getStatuscode() {
        return statuscode;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /** A medication task with its patient. */
    public static class InfoBean extends DrugTaskModel.InfoBean {
        /** 患者昵称 */
        private String userName;
        /** 患者头像 */
        private String userHeadPicture;
        /** 性别，0男1女 */
        private String userSex;
        /** 出生日期 */
        private String userBirthday;
        /** 病种代码，逗号分隔 */
        private String userHealthDisease;

        public String getUserName() {
            return userName;
        }

        public String getUserHeadPicture() {
            return userHeadPicture;
        }

        /**
         * Compared with "0" in the patient rows; when it is empty, the row falls back to the
         * cached sex.
         */
        public String getUserSex() {
            return userSex;
        }

        /**
         * Passed to DateCalculationUtils.age; when it is empty, the row falls back to the cached
         * birthday.
         */
        public String getUserBirthday() {
            return userBirthday;
        }

        public String getUserHealthDisease() {
            // When this is empty, the row fills the diseases from the cache by account.
            return userHealthDisease;
        }
    }
}
