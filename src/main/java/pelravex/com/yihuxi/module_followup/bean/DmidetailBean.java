/*
 * Describes the JSON of one mental disease follow-up record so Gson can build it. The reply's type
 * and msg come from FollowReply, and info becomes an InfoBean. Gson matches each JSON key to a
 * field name, so renaming a field silently stops that value from loading. Most answers are kept as
 * the server's code strings. drugs, effect, socialFunction and symps are lists of nested beans,
 * and each is null when its key is absent.
 */
package pelravex.com.yihuxi.module_followup.bean;

import java.util.List;

/**
 * Reply of /v2.1/user/dmsmi/detail: one severe mental disease follow-up record.
 */
public class DmidetailBean extends FollowReply<DmidetailBean.InfoBean> {
    /**
     * The visit dates are epoch milliseconds. effect, socialFunction and symps come back as lists of
     * key/value pairs.
     */
    public static class InfoBean {
        /**
         * DmsmiBean.HistoryBean rows carry a field of the same name.
         */
        private String smiFormNo;
        private String patientId;
        private String doctorId;
        private String followupVisitDoctorName;
        /**
         * A missing or null key leaves this primitive at 0, which formats as 1970-01-01 (UTC)
         * rather than as no date unless 0 is checked first.
         */
        private long thisFollowupVisitDate;
        /**
         * Same rule: 0 when absent.
         */
        private long nextFollowupDate;
        /**
         * The referral fields are plain strings as sent; their values are not interpreted in this
         * class.
         */
        private String referralMark;
        private String refertoOrgName;
        private String refertoDeptName;
        private String referralReason;
        /**
         * Read with the camelCase names of DrugsBean, while the save requests use DrugBean's
         * upper-case names. A record that is loaded and sent again therefore has to be copied
         * field by field.
         */
        private List<DrugsBean> drugs;
        /**
         * Code fields stay strings, so they are compared with equals; an absent key gives null,
         * not an empty string.
         */
        private String mentalRehabMeansCode;
        private String mentalRehabMeansGuide;
        private String smiVisitEvalCode;
        private String pastTreatResultCode;
        private String drugAdverseMark;
        private String drugAdverseDescr;
        private String drugComplianceCode;
        private String assistExamDescr;
        /**
         * An absent key gives null and [] gives an empty list, so a loop over these lists needs a
         * null check first.
         */
        private List<EffectBean> effect;
        private List<SocialFunctionBean> socialFunction;
        private List<SympsBean> symps;
        private String dietQualityCode;
        private String sleepQualityCode;
        private String selfRecogEvalCode;
        /**
         * One string of image addresses; FollowPhotoActivity.showStoredPhotos splits such a string
         * on commas.
         */
        private String imagesUrl;

        /**
         * Gson fills the private fields directly through reflection. These accessors play no part
         * in parsing and only serve code that reads or builds a record.
         */
        public String getSmiFormNo() {
            return smiFormNo;
        }

        public void setSmiFormNo(String smiFormNo) {
            this.smiFormNo = smiFormNo;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getFollowupVisitDoctorName() {
            return followupVisitDoctorName;
        }

        public void setFollowupVisitDoctorName(String followupVisitDoctorName) {
            this.followupVisitDoctorName = followupVisitDoctorName;
        }

        /**
         * 0 when the reply has no visit date.
         */
        public long getThisFollowupVisitDate() {
            return thisFollowupVisitDate;
        }

        public void setThisFollowupVisitDate(long thisFollowupVisitDate) {
            this.thisFollowupVisitDate = thisFollowupVisitDate;
        }

        public long getNextFollowupDate() {
            return nextFollowupDate;
        }

        public void setNextFollowupDate(long nextFollowupDate) {
            this.nextFollowupDate = nextFollowupDate;
        }

        public String getReferralMark() {
            return referralMark;
        }

        public void setReferralMark(String referralMark) {
            this.referralMark = referralMark;
        }

        public String getRefertoOrgName() {
            return refertoOrgName;
        }

        public void setRefertoOrgName(String refertoOrgName) {
            this.refertoOrgName = refertoOrgName;
        }

        public String getRefertoDeptName() {
            return refertoDeptName;
        }

        public void setRefertoDeptName(String refertoDeptName) {
            this.refertoDeptName = refertoDeptName;
        }

        public String getReferralReason() {
            return referralReason;
        }

        public void setReferralReason(String referralReason) {
            this.referralReason = referralReason;
        }

        /**
         * Returns the list itself, not a copy, so changes made through it change this record.
         */
        public List<DrugsBean> getDrugs() {
            return drugs;
        }

        public void setDrugs(List<DrugsBean> drugs) {
            this.drugs = drugs;
        }

        public String getMentalRehabMeansCode() {
            return mentalRehabMeansCode;
        }

        public void setMentalRehabMeansCode(String mentalRehabMeansCode) {
            this.mentalRehabMeansCode = mentalRehabMeansCode;
        }

        public String getMentalRehabMeansGuide() {
            return mentalRehabMeansGuide;
        }

        public void setMentalRehabMeansGuide(String mentalRehabMeansGuide) {
            this.mentalRehabMeansGuide = mentalRehabMeansGuide;
        }

        public String getSmiVisitEvalCode() {
            return smiVisitEvalCode;
        }

        public void setSmiVisitEvalCode(String smiVisitEvalCode) {
            this.smiVisitEvalCode = smiVisitEvalCode;
        }

        public String getPastTreatResultCode() {
            return pastTreatResultCode;
        }

        public void setPastTreatResultCode(String pastTreatResultCode) {
            this.pastTreatResultCode = pastTreatResultCode;
        }

        public String getDrugAdverseMark() {
            return drugAdverseMark;
        }

        public void setDrugAdverseMark(String drugAdverseMark) {
            this.drugAdverseMark = drugAdverseMark;
        }

        public String getDrugAdverseDescr() {
            return drugAdverseDescr;
        }

        public void setDrugAdverseDescr(String drugAdverseDescr) {
            this.drugAdverseDescr = drugAdverseDescr;
        }

        public String getDrugComplianceCode() {
            return drugComplianceCode;
        }

        public void setDrugComplianceCode(String drugComplianceCode) {
            this.drugComplianceCode = drugComplianceCode;
        }

        public String getAssistExamDescr() {
            return assistExamDescr;
        }

        public void setAssistExamDescr(String assistExamDescr) {
            this.assistExamDescr = assistExamDescr;
        }

        /**
         * Each EffectBean is one key/value pair, in the order of the reply.
         */
        public List<EffectBean> getEffect() {
            return effect;
        }

        public void setEffect(List<EffectBean> effect) {
            this.effect = effect;
        }

        public List<SocialFunctionBean> getSocialFunction() {
            return socialFunction;
        }

        public void setSocialFunction(List<SocialFunctionBean> socialFunction) {
            this.socialFunction = socialFunction;
        }

        public List<SympsBean> getSymps() {
            return symps;
        }

        public void setSymps(List<SympsBean> symps) {
            this.symps = symps;
        }

        public String getDietQualityCode() {
            return dietQualityCode;
        }

        public void setDietQualityCode(String dietQualityCode) {
            this.dietQualityCode = dietQualityCode;
        }

        public String getSleepQualityCode() {
            return sleepQualityCode;
        }

        public void setSleepQualityCode(String sleepQualityCode) {
            this.sleepQualityCode = sleepQualityCode;
        }

        public String getSelfRecogEvalCode() {
            return selfRecogEvalCode;
        }

        public void setSelfRecogEvalCode(String selfRecogEvalCode) {
            this.selfRecogEvalCode = selfRecogEvalCode;
        }

        public String getImagesUrl() {
            return imagesUrl;
        }

        public void setImagesUrl(String imagesUrl) {
            this.imagesUrl = imagesUrl;
        }

        /**
         * Its field names have to match the reply's drug keys for Gson to fill them.
         */
        public static class DrugsBean {
            /**
             * All four values are strings, so a dose such as 0.5 stays text and is not parsed as a
             * number here.
             */
            private String drugName;
            private String drugPerDose;
            private String drugUsingFreq;
            private String drugDoseUnit;

            public String getDrugName() {
                return drugName;
            }

            public void setDrugName(String drugName) {
                this.drugName = drugName;
            }

            public String getDrugPerDose() {
                return drugPerDose;
            }

            public void setDrugPerDose(String drugPerDose) {
                this.drugPerDose = drugPerDose;
            }

            public String getDrugUsingFreq() {
                return drugUsingFreq;
            }

            public void setDrugUsingFreq(String drugUsingFreq) {
                this.drugUsingFreq = drugUsingFreq;
            }

            public String getDrugDoseUnit() {
                return drugDoseUnit;
            }

            public void setDrugDoseUnit(String drugDoseUnit) {
                this.drugDoseUnit = drugDoseUnit;
            }
        }

        /**
         * EffectBean, SocialFunctionBean and SympsBean have the same two fields but are separate
         * types, so a list of one cannot be assigned to a field of another.
         */
        public static class EffectBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Same shape as EffectBean, filled from the socialFunction array.
         */
        public static class SocialFunctionBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Same shape again, filled from the symps array.
         */
        public static class SympsBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
