/*
 * Holds ECG report rows: heart-rate statistics and a verdict index inline, the recording itself
 * only as a server location in fileurl.
 */
package pelravex.com.yihuxi.modulepinggu.bean;

import java.util.List;

/**
 * Reply of /API/V2/electrocardioList and /API/V2/electrocardioLimit: ECG reports.
 */
public class xindianres {
    /** "0" on success */
    public String type;
    public List<InfoBean> info;

    /**
     * Because result starts at -1, the label index is result + 1: result -1 takes the first label,
     * result 2 the fourth.
     */
    public static class InfoBean {
        /** "yyyy-MM-dd HH:mm" */
        public String createDate;
        /** -1..n, shifted by one to index SystemConfig.xindainhubs */
        public int result;
        public String resulttip;
        /** average, highest and lowest heart rate, beats per minute */
        public int avg;
        public int high;
        public int low;
        /** recording length in seconds */
        public int sec;
        /** where the recording file lies on the server */
        public String fileurl;
        public String username;
        /** server id; kept locally as the report's uuid */
        public String id;
        /** "0" while the report is not in the resident's health file */
        public String isUpload;
    }
}
