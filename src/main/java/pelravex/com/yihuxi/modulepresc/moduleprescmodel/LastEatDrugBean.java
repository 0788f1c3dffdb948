package pelravex.com.yihuxi.modulepresc.moduleprescmodel;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /API/V2/getRecentMedicationRecord: my patients' most recent intakes (statuscode "1": none).
 */
public class LastEatDrugBean {
    private String statuscode;
    private List<InfoBean> info;

    public String getStatuscode() {
        return statuscode;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean implements Serializable {
        /** 处方ID */
        private String prescriptionID;
        /** 患者的IM账号 */
        private String prescriptionUser;
        /** 开方医生的IM账号 */
        private String prescriptionDoc;
        /** 药品名称 */
        private String drugName;
        /** 每次剂量 */
        private String dosage;
        /** 剂量单位 */
        private String units;
        /** 用药频率 */
        private String drugTime;
        /** 用药方式 */
        private String drugForm;
        /** 开始日期 yyyy-MM-dd */
        private String startDate;
        /** 结束日期 yyyy-MM-dd */
        private String endDate;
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
        /** 最近一次服药时间 */
        private String eatTime;

        public String getPrescriptionID() {
            return prescriptionID;
        }

        public String getPrescriptionUser() {
            return prescriptionUser;
        }

        public String getPrescriptionDoc() {
            return prescriptionDoc;
        }

        public String getDrugName() {
            return drugName;
        }

        public String getDosage() {
            return dosage;
        }

        public String getUnits() {
            return units;
        }

        public String getDrugTime() {
            return drugTime;
        }

        public String getDrugForm() {
            return drugForm;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserHeadPicture() {
            return userHeadPicture;
        }

        public String getUserSex() {
            return userSex;
        }

        public String getUserBirthday() {
            return userBirthday;
        }

        public String getUserHealthDisease() {
            return userHealthDisease;
        }

        public String getEatTime() {
            return eatTime;
        }
    }
}
