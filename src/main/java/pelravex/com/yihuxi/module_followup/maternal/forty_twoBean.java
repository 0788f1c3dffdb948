/*
 * Maps the reply of the postpartum visit query: FollowReply carries the envelope and InfoBean the
 * record, with every value kept as a String and the guidance entries as a list of GuideListBean.
 * Most field names are the same keys PostpartumvisitActivity uses for its sections, while the
 * dates and the form number carry names of their own.
 */
package pelravex.com.yihuxi.module_followup.maternal;

import java.util.List;

import pelravex.com.yihuxi.module_followup.bean.FollowReply;

/**
 * Reply of /v2.1/womanPostvisit/getWomanPostvisit: one postpartum visit record.
 */
public class forty_twoBean extends FollowReply<forty_twoBean.InfoBean> {
    /**
     * dataType "0" is a postpartum visit, "1" a postpartum 42-day visit.
     */
    public static class InfoBean {
        /**
         * A String code; any other value, or null when the reply omits it, matches neither kind.
         */
        private String dataType;
        private String id;
        private String postVisitFormNO;
        /**
         * The patient id, the same value the maternal forms post as patientId.
         */
        private String patientId;
        private String doctorId;
        /**
         * Visit and next-visit dates are named followUpVisitDate and nextVisitDate here, unlike
         * the thisFollowupVisitDate and nextFollowupDate keys MaternalVisitActivity posts.
         */
        private String followUpVisitDate;
        private String nextVisitDate;
        /**
         * Name of the visiting doctor as text, held apart from doctorId.
         */
        private String visitDoctorName;
        /**
         * Vital signs stay text, so an empty or non-numeric value reaches the caller unchanged.
         */
        private String bodyTemperature;
        private String sbp;
        private String dbp;
        /**
         * Free-text descriptions of general health and psychological state.
         */
        private String healthConditionDescr;
        private String psychologyConditionDescr;
        /**
         * Each Mark or Code field holds a choice and the Descr field after it the matching free
         * text, as in the form sections.
         */
        private String eastExamResultCode;
        private String eastExamResultDescr;
        private String corpusteriAbnormMark;
        private String corpusuteriAbnormDescr;
        private String lochiaAbnormMark;
        private String lochiaDescr;
        private String woundHealingCode;
        private String woundHealingDescr;
        /**
         * Other findings, with no choice of their own.
         */
        private String otherExamResultDescr;
        /**
         * pregHealthAbnormMark is the classification choice, 分类 in the form, with
         * pregHealthAbnormDescr as its detail.
         */
        private String pregHealthAbnormMark;
        private String pregHealthAbnormDescr;
        /**
         * referrakMark is spelled as in PostpartumvisitActivity's referral choice.
         */
        private String referrakMark;
        /**
         * Referral reason, organisation and department, the same three keys every follow-up form
         * here uses.
         */
        private String referralReason;
        private String refertoOrgName;
        private String refertoDeptName;
        /**
         * A single String; its format is left to whoever reads it.
         */
        private String imagesUrl;
        /**
         * null when the reply carries no guidance, so callers check before iterating.
         */
        private List<GuideListBean> guideList;

        public String getDataType() {
            return dataType;
        }

        /**
         * Setters store values unchecked; nothing here keeps dataType to 0 or 1.
         */
        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPostVisitFormNO() {
            return postVisitFormNO;
        }

        public void setPostVisitFormNO(String postVisitFormNO) {
            this.postVisitFormNO = postVisitFormNO;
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

        /**
         * Returns the stored text as is; no trimming to the day part is done here, unlike
         * UserHisAdapter.dateOf.
         */
        public String getFollowUpVisitDate() {
            return followUpVisitDate;
        }

        public void setFollowUpVisitDate(String followUpVisitDate) {
            this.followUpVisitDate = followUpVisitDate;
        }

        public String getNextVisitDate() {
            return nextVisitDate;
        }

        public void setNextVisitDate(String nextVisitDate) {
            this.nextVisitDate = nextVisitDate;
        }

        public String getVisitDoctorName() {
            return visitDoctorName;
        }

        public void setVisitDoctorName(String visitDoctorName) {
            this.visitDoctorName = visitDoctorName;
        }

        public String getBodyTemperature() {
            return bodyTemperature;
        }

        public void setBodyTemperature(String bodyTemperature) {
            this.bodyTemperature = bodyTemperature;
        }

        public String getSbp() {
            return sbp;
        }

        public void setSbp(String sbp) {
            this.sbp = sbp;
        }

        public String getDbp() {
            return dbp;
        }

        public void setDbp(String dbp) {
            this.dbp = dbp;
        }

        public String getHealthConditionDescr() {
            return healthConditionDescr;
        }

        public void setHealthConditionDescr(String healthConditionDescr) {
            this.healthConditionDescr = healthConditionDescr;
        }

        public String getPsychologyConditionDescr() {
            return psychologyConditionDescr;
        }

        public void setPsychologyConditionDescr(String psychologyConditionDescr) {
            this.psychologyConditionDescr = psychologyConditionDescr;
        }

        public String getEastExamResultCode() {
            return eastExamResultCode;
        }

        public void setEastExamResultCode(String eastExamResultCode) {
            this.eastExamResultCode = eastExamResultCode;
        }

        public String getEastExamResultDescr() {
            return eastExamResultDescr;
        }

        public void setEastExamResultDescr(String eastExamResultDescr) {
            this.eastExamResultDescr = eastExamResultDescr;
        }

        public String getCorpusteriAbnormMark() {
            return corpusteriAbnormMark;
        }

        public void setCorpusteriAbnormMark(String corpusteriAbnormMark) {
            this.corpusteriAbnormMark = corpusteriAbnormMark;
        }

        public String getCorpusuteriAbnormDescr() {
            return corpusuteriAbnormDescr;
        }

        public void setCorpusuteriAbnormDescr(String corpusuteriAbnormDescr) {
            this.corpusuteriAbnormDescr = corpusuteriAbnormDescr;
        }

        public String getLochiaAbnormMark() {
            return lochiaAbnormMark;
        }

        public void setLochiaAbnormMark(String lochiaAbnormMark) {
            this.lochiaAbnormMark = lochiaAbnormMark;
        }

        public String getLochiaDescr() {
            return lochiaDescr;
        }

        public void setLochiaDescr(String lochiaDescr) {
            this.lochiaDescr = lochiaDescr;
        }

        public String getWoundHealingCode() {
            return woundHealingCode;
        }

        public void setWoundHealingCode(String woundHealingCode) {
            this.woundHealingCode = woundHealingCode;
        }

        public String getWoundHealingDescr() {
            return woundHealingDescr;
        }

        public void setWoundHealingDescr(String woundHealingDescr) {
            this.woundHealingDescr = woundHealingDescr;
        }

        public String getOtherExamResultDescr() {
            return otherExamResultDescr;
        }

        public void setOtherExamResultDescr(String otherExamResultDescr) {
            this.otherExamResultDescr = otherExamResultDescr;
        }

        public String getPregHealthAbnormMark() {
            return pregHealthAbnormMark;
        }

        public void setPregHealthAbnormMark(String pregHealthAbnormMark) {
            this.pregHealthAbnormMark = pregHealthAbnormMark;
        }

        public String getPregHealthAbnormDescr() {
            return pregHealthAbnormDescr;
        }

        public void setPregHealthAbnormDescr(String pregHealthAbnormDescr) {
            this.pregHealthAbnormDescr = pregHealthAbnormDescr;
        }

        /**
         * The accessors keep the referrak spelling, so they are named getReferrakMark and
         * setReferrakMark.
         */
        public String getReferrakMark() {
            return referrakMark;
        }

        public void setReferrakMark(String referrakMark) {
            this.referrakMark = referrakMark;
        }

        public String getReferralReason() {
            return referralReason;
        }

        public void setReferralReason(String referralReason) {
            this.referralReason = referralReason;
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

        /**
         * Returns the stored string unchanged, without splitting it.
         */
        public String getImagesUrl() {
            return imagesUrl;
        }

        public void setImagesUrl(String imagesUrl) {
            this.imagesUrl = imagesUrl;
        }

        /**
         * Returns the list itself, so changes made through it change this bean.
         */
        public List<GuideListBean> getGuideList() {
            return guideList;
        }

        /**
         * Stores the given list by reference; later changes to that list show through
         * getGuideList.
         */
        public void setGuideList(List<GuideListBean> guideList) {
            this.guideList = guideList;
        }

        /**
         * One guidance entry: a type code and its notes.
         */
        public static class GuideListBean {
            /**
             * The forms' guidance lists use codes 1 to 7 and 99, with 99 for 其他.
             */
            private String healthguideTypeCode;
            /**
             * Free text of the entry; null when the reply leaves it out.
             */
            private String notes;

            public String getHealthguideTypeCode() {
                return healthguideTypeCode;
            }

            public void setHealthguideTypeCode(String healthguideTypeCode) {
                this.healthguideTypeCode = healthguideTypeCode;
            }

            public String getNotes() {
                return notes;
            }

            public void setNotes(String notes) {
                this.notes = notes;
            }
        }
    }
}
