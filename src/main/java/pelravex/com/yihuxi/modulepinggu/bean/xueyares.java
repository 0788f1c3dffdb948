/*
 * Decodes both blood-pressure and temperature replies into one holder, so a reader must know which
 * call it made to know which fields are set.
 */
package pelravex.com.yihuxi.modulepinggu.bean;

import java.util.List;

/**
 * Reply of the blood-pressure list calls (/API/V2/bloodPressureList, /API/V2/bloodPressureLimit).
 * The temperature limit call (/API/V2/temperatureLimit) answers in the same shape, with
 * temperature set instead of the pressures.
 */
public class xueyares {
    /** "0" on success */
    public String type;
    public List<InfoBean> info;

    public static class InfoBean {
        /** "yyyy-MM-dd HH:mm" */
        public String createDate;
        /** systolic, mmHg */
        public String breathHighPressure;
        /** diastolic, mmHg */
        public String breathLowPressure;
        /**
         * Pulse taken with the pressure, as text; unset on temperature rows, like the two
         * pressures.
         */
        public String breathHeartRate;
        /** body temperature, degrees Celsius (temperature rows only) */
        public String temperature;
        public String username;
        /** server id; kept locally as the record's uuid */
        public String id;
        /** "0" while the reading is not in the resident's health file */
        public String isUpload;
    }
}
