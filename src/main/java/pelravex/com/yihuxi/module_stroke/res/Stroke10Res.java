/*
 * Holds the risk-rating page both as loaded and as edited. The answers and riskLevel have setters,
 * so the page can write its choices back into the same object. id, height, weight and bmi have
 * getters only and keep the values that were loaded.
 */
package pelravex.com.yihuxi.module_stroke.res;

/**
 * Reply of /stroke/result/get: the risk-rating page of a stroke screening (page 10). Factor
 * answers are "1" (yes) or "0"; riskLevel is "0" (low), "1" (medium) or a comma list of "2"
 * (stroke), "3" (transient ischaemic attack) and "4" (high risk). height, weight and bmi come
 * from the physical-examination page and are sent back unchanged.
 */
public class Stroke10Res extends StrokeRes<Stroke10Res.InfoBean> {

    public static class InfoBean {
        /**
         * There is no setter, so the loaded record's id stays with the object when it is sent
         * back.
         */
        private String id;
        /**
         * Each answer is text, so compare it with "1" rather than parse it; it stays null when the
         * reply leaves its key out.
         */
        private String isHyper;
        private String isBloodFat;
        private String isSugar;
        private String isHeart;
        private String isSmoke;
        private String isBmi;
        private String isSport;
        private String isFamilyHistory;
        private String pastStroke;
        private String ptc;
        /**
         * One string may hold several codes, for example "2,4", so read it by splitting on commas
         * rather than by comparing the whole value. A lone "0" or "1" splits into one element.
         */
        private String riskLevel;
        /**
         * These values are strings as loaded. Arithmetic on them needs parsing and a null check,
         * since they stay null when the reply omits them.
         */
        private String height;
        private String weight;
        private String bmi;

        public String getId() {
            return id;
        }

        public String getIsHyper() {
            return isHyper;
        }

        public void setIsHyper(String isHyper) {
            this.isHyper = isHyper;
        }

        public String getIsBloodFat() {
            return isBloodFat;
        }

        public void setIsBloodFat(String isBloodFat) {
            this.isBloodFat = isBloodFat;
        }

        public String getIsSugar() {
            return isSugar;
        }

        public void setIsSugar(String isSugar) {
            this.isSugar = isSugar;
        }

        public String getIsHeart() {
            return isHeart;
        }

        public void setIsHeart(String isHeart) {
            this.isHeart = isHeart;
        }

        public String getIsSmoke() {
            return isSmoke;
        }

        public void setIsSmoke(String isSmoke) {
            this.isSmoke = isSmoke;
        }

        public String getIsBmi() {
            return isBmi;
        }

        public void setIsBmi(String isBmi) {
            this.isBmi = isBmi;
        }

        public String getIsSport() {
            return isSport;
        }

        public void setIsSport(String isSport) {
            this.isSport = isSport;
        }

        public String getIsFamilyHistory() {
            return isFamilyHistory;
        }

        public void setIsFamilyHistory(String isFamilyHistory) {
            this.isFamilyHistory = isFamilyHistory;
        }

        public String getPastStroke() {
            return pastStroke;
        }

        public void setPastStroke(String pastStroke) {
            this.pastStroke = pastStroke;
        }

        public String getPtc() {
            return ptc;
        }

        public void setPtc(String ptc) {
            this.ptc = ptc;
        }

        public String getRiskLevel() {
            return riskLevel;
        }

        public void setRiskLevel(String riskLevel) {
            this.riskLevel = riskLevel;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getBmi() {
            return bmi;
        }
    }
}
