/*
 * Holds pulse oximeter rows, each an SpO2 value and a heart rate as text.
 */
package pelravex.com.yihuxi.modulepinggu.bean;

import java.util.List;

/**
 * Reply of /API/V2/bloodOxygenList and /API/V2/bloodOxygenLimit.
 */
public class xueyangres {
    /** "0" on success */
    public String type;
    public List<InfoBean> info;

    public static class InfoBean {
        /** "yyyy-MM-dd HH:mm" */
        public String createDate;
        /** SpO2 in percent */
        public String bloodOxygen;
        /**
         * Heart rate in beats per minute, as text that readers parse themselves.
         */
        public String heartRate;
        public String username;
        /** server id; kept locally as the record's uuid */
        public String id;
        /** "0" while the reading is not in the resident's health file */
        public String isUpload;
    }
}
