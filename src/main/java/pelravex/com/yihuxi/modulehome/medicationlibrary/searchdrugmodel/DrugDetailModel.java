/*
 * Carries one parsed drug-insert reply: a status string and a single DataBean with one text per
 * insert section. There are no setters or constructors, so the fields are filled only by a
 * reflective JSON parser that matches the short keys to field names. Any section the reply omits
 * stays null.
 */
package pelravex.com.yihuxi.modulehome.medicationlibrary.searchdrugmodel;

/**
 * Answer of the drug-insert service (getInstruction): status "success" and the insert's sections
 * as texts (trade name spm, English name ywm, generic name ypmc, approval number pzwh, form jx,
 * indications syz, dosage yfyl, elderly lnyy, children etyy, pregnancy yfjbr, contraindications jj,
 * cautions zysx, interactions ywxhzy, formula cf, maker cj, properties xz, adverse reactions blfy,
 * storage zc, package bz, standard zxbz, shelf life yxq, producer scqyxx).
 */
public class DrugDetailModel {
    /**
     * Compare this with "success" before reading data.
     */
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * With name-based parsing, each field name must match its reply key exactly. Renaming a field
     * leaves that section null, because nothing else maps it.
     */
    public static class DataBean {
        private String spm;
        private String ywm;
        private String ypmc;
        private String pzwh;
        private String jx;
        private String syz;
        private String yfyl;
        private String lnyy;
        private String etyy;
        private String yfjbr;
        private String jj;
        private String zysx;
        private String ywxhzy;
        private String cf;
        private String cj;
        private String xz;
        private String blfy;
        private String zc;
        private String bz;
        private String zxbz;
        private String yxq;
        /**
         * Like the other sections, this one is a single string with no further splitting.
         */
        private String scqyxx;

        /**
         * Every getter returns the stored text unchanged, null or empty included, so each section
         * needs its own check before display.
         */
        public String getSpm() {
            return spm;
        }

        public String getYwm() {
            return ywm;
        }

        public String getYpmc() {
            return ypmc;
        }

        public String getPzwh() {
            return pzwh;
        }

        public String getJx() {
            return jx;
        }

        public String getSyz() {
            return syz;
        }

        public String getYfyl() {
            return yfyl;
        }

        public String getLnyy() {
            return lnyy;
        }

        public String getEtyy() {
            return etyy;
        }

        public String getYfjbr() {
            return yfjbr;
        }

        public String getJj() {
            return jj;
        }

        public String getZysx() {
            return zysx;
        }

        public String getYwxhzy() {
            return ywxhzy;
        }

        public String getCf() {
            return cf;
        }

        public String getCj() {
            return cj;
        }

        public String getXz() {
            return xz;
        }

        public String getBlfy() {
            return blfy;
        }

        public String getZc() {
            return zc;
        }

        public String getBz() {
            return bz;
        }

        public String getZxbz() {
            return zxbz;
        }

        public String getYxq() {
            return yxq;
        }

        public String getScqyxx() {
            return scqyxx;
        }
    }
}
