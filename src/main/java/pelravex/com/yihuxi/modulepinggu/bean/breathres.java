/*
 * Decodes the spirometry list and limit replies into plain holders; every measure arrives as text,
 * so any reader must parse it and cope with empty or non-numeric values itself. The percent fields
 * compare a result with its predicted value: an FEV1 of 2.4 L against a predicted 3.0 L gives a
 * fevper of 80.
 */
package pelravex.com.yihuxi.modulepinggu.bean;

import java.util.List;

/**
 * Reply of /API/V2.1/bloodLungList and /API/V2.1/bloodLungLimit: lung-function (spirometry) tests.
 */
public class breathres {
    /** "0" on success */
    private String type;
    /**
     * One InfoBean per test, in whatever order the server sends them; nothing here sorts or
     * filters them.
     */
    private List<InfoBean> info;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * The FEV1/FVC ratio is not sent; it follows from fev1 and fvc, e.g. 2.4 / 3.2 = 0.75. Age,
     * height and weight travel with each test, since predicted spirometry values depend on them.
     */
    public static class InfoBean {
        /** "yyyy-MM-dd HH:mm" */
        private String createDate;
        /** age in years at the test */
        private String age;
        /** height, cm */
        private String high;
        /** weight, kg */
        private String weight;
        /** forced expiratory volume in one second, L */
        private String fev1;
        /** peak expiratory flow, L/s */
        private String pef;
        /** forced vital capacity, L */
        private String fvc;
        /** PEF as percent of the predicted value (number in text) */
        private String pefper;
        /** FVC as percent of the predicted value (number in text) */
        private String fvcper;
        /** FEV1 as percent of the predicted value (number in text) */
        private String fevper;
        private String username;
        /** server id; kept locally as the record's uuid */
        private String id;
        /** "0" while the test is not in the resident's health file */
        private String isUpload;

        /**
         * Minute-precision text; a reader needing order or day grouping parses it with the pattern
         * yyyy-MM-dd HH:mm.
         */
        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getHigh() {
            return high;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getFev1() {
            return fev1;
        }

        public void setFev1(String fev1) {
            this.fev1 = fev1;
        }

        public String getPef() {
            return pef;
        }

        public void setPef(String pef) {
            this.pef = pef;
        }

        public String getFvc() {
            return fvc;
        }

        public void setFvc(String fvc) {
            this.fvc = fvc;
        }

        public String getPefper() {
            return pefper;
        }

        public void setPefper(String pefper) {
            this.pefper = pefper;
        }

        public String getFvcper() {
            return fvcper;
        }

        public void setFvcper(String fvcper) {
            this.fvcper = fvcper;
        }

        public String getFevper() {
            return fevper;
        }

        public void setFevper(String fevper) {
            this.fevper = fevper;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * The flag is text, so checks must compare against the string "0", not the number.
         */
        public String getIsUpload() {
            return isUpload;
        }

        public void setIsUpload(String isUpload) {
            this.isUpload = isUpload;
        }
    }
}
