/*
 * Carries one parsed patient-list reply: a statuscode string and a list of InfoBean rows. Every
 * patient attribute in a row is a plain string with a getter. InfoBean is Serializable, so a row
 * can be put into an Intent extra or a Bundle.
 */
package pelravex.com.yihuxi.modulehome.medicationlibrary.searchdrugmodel;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /API/V2/getNoMedicationUser: my patients who have no medication task (statuscode "1":
 * none). userHealthExtId is the patient's IM account; userBirthday is shown with "岁" after it.
 */
public class NoTaskDrugAdminModel {
    /**
     * This model uses statuscode, not the status field that the other models here use, so callers
     * must test this string instead.
     */
    private String statuscode;
    private List<InfoBean> info;

    public String getStatuscode() {
        return statuscode;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean implements Serializable {
        private String userHeadPicture;
        private String userName;
        /**
         * Stored as text; any arithmetic on it is left to the caller.
         */
        private String userBirthday;
        private String userHealthDisease;
        private String userSex;
        /**
         * This is the account to address when messaging the patient.
         */
        private String userHealthExtId;

        public String getUserHeadPicture() {
            return userHeadPicture;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserBirthday() {
            return userBirthday;
        }

        public String getUserHealthDisease() {
            return userHealthDisease;
        }

        public String getUserSex() {
            return userSex;
        }

        public String getUserHealthExtId() {
            return userHealthExtId;
        }
    }
}
