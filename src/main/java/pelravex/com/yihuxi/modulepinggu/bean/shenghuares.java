/*
 * One reply shape serves all biochemistry items; the type of each row, not the call made, tells
 * which item a reading belongs to.
 */
package pelravex.com.yihuxi.modulepinggu.bean;

import java.util.List;

/**
 * Reply of /API/V2/biochemistryList and /API/V2/biochemistryLimit: blood and urine
 * biochemistry readings (record types 4..20).
 */
public class shenghuares {
    /** "0" on success */
    public String type;
    public List<InfoBean> info;

    public static class InfoBean {
        /** "yyyy-MM-dd HH:mm" */
        public String createDate;
        /** record type of the item measured (4..20) */
        public int type;
        /** grade index into the item's SystemConfig.shenghua_* labels */
        public int result;
        public String unit;
        /**
         * The reading as text, to be shown together with unit, e.g. value "5.6" and unit "mmol/L".
         */
        public String value;
        public String username;
        /** server id; kept locally as the record's uuid */
        public String id;
        /** "0" while the reading is not in the resident's health file */
        public String isUpload;
    }
}
