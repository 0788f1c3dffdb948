/*
 * Maps the last-intake answer. Each record carries the task and patient fields plus the time of
 * the last intake.
 */
package pelravex.com.yihuxi.modulepresc.moduleprescmodel;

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

    /** A medication task with its patient and the last intake. */
    public static class InfoBean extends NoEatDrugModel.InfoBean {
        /** 最近一次服药时间 */
        private String eatTime;

        /**
         * Shown as received, with no parsing or formatting.
         */
        public String getEatTime() {
            return eatTime;
        }
    }
}
