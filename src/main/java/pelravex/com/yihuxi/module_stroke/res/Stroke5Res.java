/*
 * Holds the physical-examination page of a stroke screening as plain text: StrokeRes carries the
 * reply status and this InfoBean carries the page, one String field per form entry. Every value,
 * numeric or coded, stays as the text received, so readers compare codes with string equality,
 * parse numbers themselves and handle null or empty. Setters only assign; nothing is computed or
 * checked between fields. The page has three timed groups, each with its own check time: body
 * measures, a first and a second set of pressure and pulse fields, and the heart findings.
 */
package pelravex.com.yihuxi.module_stroke.res;

/**
 * Reply of /stroke/phc/get: the physical-examination page of a stroke screening (page 5). Times
 * are "yyyy-MM-dd HH:mm:ss"; heartNoise and heartRate are "0" (normal) or "1".
 */
public class Stroke5Res extends StrokeRes<Stroke5Res.InfoBean> {

    /**
     * One page of values; id and investigators have getters but no setters, so code that edits the
     * page through setters cannot change them.
     */
    public static class InfoBean {
        private String id;
        /**
         * signCheckTime is the one check time for the height, weight, bmi, waist and neck values
         * that follow it.
         */
        private String signCheckTime;
        private String height;
        private String weight;
        /**
         * bmi is stored, not derived: setHeight or setWeight leaves it unchanged, so after editing
         * height to 170 and weight to 65 the caller must set bmi as well.
         */
        private String bmi;
        private String theWaist;
        private String theNeck;
        private String bloodPressureCheckTime;
        /**
         * The first and second sets each have their own HeightPressure, LowPressure and Pulse
         * fields and share bloodPressureCheckTime, the only time field before heartCheckTime.
         */
        private String firstHeightPressure;
        private String firstLowPressure;
        private String firstPulse;
        private String secondHeightPressure;
        private String secondLowPressure;
        private String secondPulse;
        private String heartCheckTime;
        /**
         * heartNoise and heartRate are independent codes; setting one never touches the other or
         * heartCheckTime.
         */
        private String heartNoise;
        private String heartRate;
        private String investigators;

        public String getId() {
            return id;
        }

        public String getSignCheckTime() {
            return signCheckTime;
        }

        public void setSignCheckTime(String signCheckTime) {
            this.signCheckTime = signCheckTime;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getBmi() {
            return bmi;
        }

        public void setBmi(String bmi) {
            this.bmi = bmi;
        }

        public String getTheWaist() {
            return theWaist;
        }

        public void setTheWaist(String theWaist) {
            this.theWaist = theWaist;
        }

        public String getTheNeck() {
            return theNeck;
        }

        public void setTheNeck(String theNeck) {
            this.theNeck = theNeck;
        }

        public String getBloodPressureCheckTime() {
            return bloodPressureCheckTime;
        }

        public void setBloodPressureCheckTime(String bloodPressureCheckTime) {
            this.bloodPressureCheckTime = bloodPressureCheckTime;
        }

        public String getFirstHeightPressure() {
            return firstHeightPressure;
        }

        public void setFirstHeightPressure(String firstHeightPressure) {
            this.firstHeightPressure = firstHeightPressure;
        }

        public String getFirstLowPressure() {
            return firstLowPressure;
        }

        public void setFirstLowPressure(String firstLowPressure) {
            this.firstLowPressure = firstLowPressure;
        }

        public String getFirstPulse() {
            return firstPulse;
        }

        public void setFirstPulse(String firstPulse) {
            this.firstPulse = firstPulse;
        }

        public String getSecondHeightPressure() {
            return secondHeightPressure;
        }

        public void setSecondHeightPressure(String secondHeightPressure) {
            this.secondHeightPressure = secondHeightPressure;
        }

        public String getSecondLowPressure() {
            return secondLowPressure;
        }

        public void setSecondLowPressure(String secondLowPressure) {
            this.secondLowPressure = secondLowPressure;
        }

        public String getSecondPulse() {
            return secondPulse;
        }

        public void setSecondPulse(String secondPulse) {
            this.secondPulse = secondPulse;
        }

        public String getHeartCheckTime() {
            return heartCheckTime;
        }

        public void setHeartCheckTime(String heartCheckTime) {
            this.heartCheckTime = heartCheckTime;
        }

        public String getHeartNoise() {
            return heartNoise;
        }

        public void setHeartNoise(String heartNoise) {
            this.heartNoise = heartNoise;
        }

        public String getHeartRate() {
            return heartRate;
        }

        public void setHeartRate(String heartRate) {
            this.heartRate = heartRate;
        }

        public String getInvestigators() {
            return investigators;
        }
    }
}
