/*
 * Maps the task answer by Gson field names, so the private field names must match the server's
 * keys.
 */
package pelravex.com.yihuxi.modulepresc.moduleprescmodel;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /API/V2.1/getPrescriptionInfo: one patient's medication tasks (prescriptions).
 */
public class DrugTaskModel {
    /**
     * Kept as text; PrescDateFragment accepts only "0".
     */
    private String statuscode;
    /**
     * Null when the answer has no info key, so callers check it before use.
     */
    private List<InfoBean> info;

    public String getStatuscode() {
        return statuscode;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /** A medication task (prescription); the other answers extend it. */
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

        /**
         * MedicationTaskAdapter opens the prescription dialog with this ID.
         */
        public String getPrescriptionID() {
            return prescriptionID;
        }

        /**
         * The patient rows use this as the key into the user cache.
         */
        public String getPrescriptionUser() {
            return prescriptionUser;
        }

        /**
         * The key used to fill the doctor's nick from the user cache.
         */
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

        /**
         * Stays as text, so PrescDateFragment compares it with compareTo in the same pattern.
         */
        public String getStartDate() {
            return startDate;
        }

        /**
         * Also parsed with yyyy-MM-dd in MedicationTaskAdapter to get the days left.
         */
        public String getEndDate() {
            return endDate;
        }
    }
}
