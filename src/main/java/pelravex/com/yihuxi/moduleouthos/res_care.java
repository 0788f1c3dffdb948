/*
 * Holds the parsed reply that lists a patient's care reminders: a type and a msg at the top level
 * and one InfoBean per reminder, with every field kept as a string.
 */
package pelravex.com.yihuxi.moduleouthos;

import java.util.List;

/**
 * Reply of /API/V2.1/careRemindList: the care reminders set for a patient (as CareActivity
 * saved them).
 */
public class res_care {

    public String type;
    public String msg;
    public List<InfoBean> info;

    public static class InfoBean {
        /** "1" 复诊, "2" 用药, "3" 换药, "4" 其他 */
        public String type;
        public String visitDate;
        /** days before visitDate, "0" = that day */
        public String remindDays;
        public String remindTime;
        /** reminder texts, one a line */
        public String content;
    }
}
