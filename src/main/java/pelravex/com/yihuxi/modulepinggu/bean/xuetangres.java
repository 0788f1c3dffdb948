/*
 * Holds blood glucose rows; the day slot comes as text but the meal flag as an int, so each must
 * be read in its own type.
 */
package pelravex.com.yihuxi.modulepinggu.bean;

import java.util.List;

/**
 * Reply of /API/V2/bloodSugarList and /API/V2/bloodSugarLimit.
 */
public class xuetangres {
    /** "0" on success */
    public String type;
    public List<InfoBean> info;

    /**
     * To order readings, parse bloodMill as a number; compared as text, "999" sorts after "1000"
     * although it is smaller.
     */
    public static class InfoBean {
        /** "yyyy-MM-dd HH:mm" */
        public String createDate;
        /** milliseconds of the reading, as a number in text; newer readings have larger values */
        public String bloodMill;
        /** slot of the day, "0".."7" (index of SystemConfig.xuetangtime) */
        public String xuetangtime;
        /** mmol/L */
        public String bloodSugar;
        /** 1 after a meal, 0 fasting, as the reading was uploaded */
        public int bsbefore;
        public String username;
        /** server id; kept locally as the record's uuid */
        public String id;
        /** "0" while the reading is not in the resident's health file */
        public String isUpload;
    }
}
