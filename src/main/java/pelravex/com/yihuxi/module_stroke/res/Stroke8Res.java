/*
 * Holds the laboratory page of a stroke screening inside a StrokeRes reply, one text field per
 * entry. Each test comes with the time it was checked: fasting sugar, meal sugar and glycosylated
 * hemoglobin each have their own, one blood-fat time covers four lipid values, and homocysteine
 * pairs a time with a result. Values stay as received text, so a result such as "5.6" must be
 * parsed before any numeric use, and null or "" means nothing was sent. Setters only assign, so a
 * time and its value can disagree, and only id lacks a setter.
 */
package pelravex.com.yihuxi.module_stroke.res;

/**
 * Reply of /stroke/lab/lab: the laboratory page of a stroke screening (page 8). Check times are
 * "yyyy-MM-dd HH:mm:ss".
 */
public class Stroke8Res extends StrokeRes<Stroke8Res.InfoBean> {

    public static class InfoBean {
        private String id;
        private String fastingSugarCheckTime;
        private String fastingSugar;
        /**
         * mealsSugar is a separate reading from fastingSugar with its own check time; the two are
         * never compared or combined here.
         */
        private String mealsSugarCheckTime;
        private String mealsSugar;
        private String glycosylatedHemoglobinCheckTime;
        /**
         * glycosylatedHemoglobin keeps whatever decimals or units the text has; no rounding or
         * conversion happens here.
         */
        private String glycosylatedHemoglobin;
        /**
         * bloodFatCheckTime is the single time for triglyceride, cholesterol, lowCholesterol and
         * heightCholesterol; changing one of those four values does not touch it.
         */
        private String bloodFatCheckTime;
        private String triglyceride;
        private String cholesterol;
        private String lowCholesterol;
        private String heightCholesterol;
        private String homocysteineCheckTime;
        /**
         * homocysteineCheckResult holds the measured value itself, though it is named differently
         * from the other value fields.
         */
        private String homocysteineCheckResult;

        public String getId() {
            return id;
        }

        public String getFastingSugarCheckTime() {
            return fastingSugarCheckTime;
        }

        public void setFastingSugarCheckTime(String fastingSugarCheckTime) {
            this.fastingSugarCheckTime = fastingSugarCheckTime;
        }

        public String getFastingSugar() {
            return fastingSugar;
        }

        public void setFastingSugar(String fastingSugar) {
            this.fastingSugar = fastingSugar;
        }

        public String getMealsSugarCheckTime() {
            return mealsSugarCheckTime;
        }

        public void setMealsSugarCheckTime(String mealsSugarCheckTime) {
            this.mealsSugarCheckTime = mealsSugarCheckTime;
        }

        public String getMealsSugar() {
            return mealsSugar;
        }

        public void setMealsSugar(String mealsSugar) {
            this.mealsSugar = mealsSugar;
        }

        public String getGlycosylatedHemoglobinCheckTime() {
            return glycosylatedHemoglobinCheckTime;
        }

        public void setGlycosylatedHemoglobinCheckTime(String glycosylatedHemoglobinCheckTime) {
            this.glycosylatedHemoglobinCheckTime = glycosylatedHemoglobinCheckTime;
        }

        public String getGlycosylatedHemoglobin() {
            return glycosylatedHemoglobin;
        }

        public void setGlycosylatedHemoglobin(String glycosylatedHemoglobin) {
            this.glycosylatedHemoglobin = glycosylatedHemoglobin;
        }

        public String getBloodFatCheckTime() {
            return bloodFatCheckTime;
        }

        public void setBloodFatCheckTime(String bloodFatCheckTime) {
            this.bloodFatCheckTime = bloodFatCheckTime;
        }

        public String getTriglyceride() {
            return triglyceride;
        }

        public void setTriglyceride(String triglyceride) {
            this.triglyceride = triglyceride;
        }

        public String getCholesterol() {
            return cholesterol;
        }

        public void setCholesterol(String cholesterol) {
            this.cholesterol = cholesterol;
        }

        public String getLowCholesterol() {
            return lowCholesterol;
        }

        public void setLowCholesterol(String lowCholesterol) {
            this.lowCholesterol = lowCholesterol;
        }

        public String getHeightCholesterol() {
            return heightCholesterol;
        }

        public void setHeightCholesterol(String heightCholesterol) {
            this.heightCholesterol = heightCholesterol;
        }

        public String getHomocysteineCheckTime() {
            return homocysteineCheckTime;
        }

        public void setHomocysteineCheckTime(String homocysteineCheckTime) {
            this.homocysteineCheckTime = homocysteineCheckTime;
        }

        public String getHomocysteineCheckResult() {
            return homocysteineCheckResult;
        }

        public void setHomocysteineCheckResult(String homocysteineCheckResult) {
            this.homocysteineCheckResult = homocysteineCheckResult;
        }
    }
}
