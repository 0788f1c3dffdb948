/*
 * Holds one child visit record returned by the selectCHV1_6 call. FollowReply is parameterised
 * with InfoBean as its payload type, and InfoBean keeps every answer as a flat string next to a
 * nested list of guidance entries, read and written only through plain getters and setters.
 */
package pelravex.com.yihuxi.module_followup.bean;

import java.util.List;

/**
 * Reply of /v2.1/chv1_6/selectCHV1_6: one child visit record (month marks 0-11).
 */
public class SelectCHV1_6Bean extends FollowReply<SelectCHV1_6Bean.InfoBean> {
    /**
     * Payload of one visit. Every field is a String, numeric or coded alike, so callers parse
     * counts, measurements and codes themselves, and each field stays null until something sets
     * it.
     */
    public static class InfoBean {
        /**
         * Record key followed by the patient, health record and doctor identifiers the record
         * belongs to.
         */
        private String id;
        private String patientId;
        private String healthRecordNo;
        private String doctorId;
        private String visitDoctorName;
        /**
         * Both visit dates are kept as the text received; this class enforces no date format.
         */
        private String thisVisitDate;
        private String nextVisitDate;
        /**
         * monthMark is text, not a number, so parse it before doing any range check or arithmetic
         * on it.
         */
        private String monthMark;
        /**
         * Measurements are held exactly as received, with no parsing or unit handling in this
         * class.
         */
        private String dodyLength;
        private String weight;
        /**
         * Fields ending in Code hold coded answers and fields ending in Mark hold flags. Their
         * allowed values are not checked anywhere in this class.
         */
        private String helghtEvalCode;
        private String weightEvalCode;
        private String childComplexionCode;
        private String skinAbnormMark;
        private String bregmaCloseMark;
        private String bregmaHorizDiameter;
        private String bregmaVertDiameter;
        private String eyeAbnormMark;
        private String earAbnormMark;
        private String hearingScreenResultCode;
        /**
         * Counts are strings too; an empty or non-numeric value passes through unchanged.
         */
        private String teethCount;
        private String cariesCount;
        private String lungHeartAbnormMark;
        private String abdomenAbnormMark;
        private String limbsAbnormMark;
        private String gaitAbnormMark;
        private String ricketsSignCode;
        private String hgb;
        private String outdorrActHours;
        /**
         * Dose and hours are text values with no unit or range applied here.
         */
        private String vitamindDose;
        private String developPassMark;
        private String physicalDevelopEvalCode;
        private String leftOriginalEyesight;
        private String rightOriginalEyesight;
        private String otherPhysical;
        /**
         * The 2visit fields pair a Mark flag with an InpatTimes count for the pneum, diarrhea and
         * trauma prefixes, plus a free-text description for others. Nothing here keeps a mark
         * consistent with its count.
         */
        private String sick2visitMark;
        private String pneum2visitInpatTimes;
        private String diarrhea2visitInpatTimes;
        private String trauma2visitInpatTimes;
        private String others2visitDescr;
        private String pneum2visitMark;
        private String diarrhea2visitMark;
        private String trauma2visitMark;
        private String others2visitMark;
        /**
         * Referral flag with its reason and target names; the three texts are stored independently
         * of referralMark.
         */
        private String referralMark;
        private String referralReason;
        private String refertoOrgName;
        private String refertoDeptName;
        /**
         * A single string for the images field; any splitting into separate images is left to its
         * readers.
         */
        private String imagesUrl;
        /**
         * Null until set. getGuideList returns this same list object, so changes made through it
         * change the bean.
         */
        private List<GuideListBean> guideList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getHealthRecordNo() {
            return healthRecordNo;
        }

        public void setHealthRecordNo(String healthRecordNo) {
            this.healthRecordNo = healthRecordNo;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getVisitDoctorName() {
            return visitDoctorName;
        }

        public void setVisitDoctorName(String visitDoctorName) {
            this.visitDoctorName = visitDoctorName;
        }

        public String getThisVisitDate() {
            return thisVisitDate;
        }

        public void setThisVisitDate(String thisVisitDate) {
            this.thisVisitDate = thisVisitDate;
        }

        public String getNextVisitDate() {
            return nextVisitDate;
        }

        public void setNextVisitDate(String nextVisitDate) {
            this.nextVisitDate = nextVisitDate;
        }

        public String getMonthMark() {
            return monthMark;
        }

        public void setMonthMark(String monthMark) {
            this.monthMark = monthMark;
        }

        public String getDodyLength() {
            return dodyLength;
        }

        public void setDodyLength(String dodyLength) {
            this.dodyLength = dodyLength;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getHelghtEvalCode() {
            return helghtEvalCode;
        }

        public void setHelghtEvalCode(String helghtEvalCode) {
            this.helghtEvalCode = helghtEvalCode;
        }

        public String getWeightEvalCode() {
            return weightEvalCode;
        }

        public void setWeightEvalCode(String weightEvalCode) {
            this.weightEvalCode = weightEvalCode;
        }

        public String getChildComplexionCode() {
            return childComplexionCode;
        }

        public void setChildComplexionCode(String childComplexionCode) {
            this.childComplexionCode = childComplexionCode;
        }

        public String getSkinAbnormMark() {
            return skinAbnormMark;
        }

        public void setSkinAbnormMark(String skinAbnormMark) {
            this.skinAbnormMark = skinAbnormMark;
        }

        public String getBregmaCloseMark() {
            return bregmaCloseMark;
        }

        public void setBregmaCloseMark(String bregmaCloseMark) {
            this.bregmaCloseMark = bregmaCloseMark;
        }

        public String getBregmaHorizDiameter() {
            return bregmaHorizDiameter;
        }

        public void setBregmaHorizDiameter(String bregmaHorizDiameter) {
            this.bregmaHorizDiameter = bregmaHorizDiameter;
        }

        public String getBregmaVertDiameter() {
            return bregmaVertDiameter;
        }

        public void setBregmaVertDiameter(String bregmaVertDiameter) {
            this.bregmaVertDiameter = bregmaVertDiameter;
        }

        public String getEyeAbnormMark() {
            return eyeAbnormMark;
        }

        public void setEyeAbnormMark(String eyeAbnormMark) {
            this.eyeAbnormMark = eyeAbnormMark;
        }

        public String getEarAbnormMark() {
            return earAbnormMark;
        }

        public void setEarAbnormMark(String earAbnormMark) {
            this.earAbnormMark = earAbnormMark;
        }

        public String getHearingScreenResultCode() {
            return hearingScreenResultCode;
        }

        public void setHearingScreenResultCode(String hearingScreenResultCode) {
            this.hearingScreenResultCode = hearingScreenResultCode;
        }

        public String getTeethCount() {
            return teethCount;
        }

        public void setTeethCount(String teethCount) {
            this.teethCount = teethCount;
        }

        public String getCariesCount() {
            return cariesCount;
        }

        public void setCariesCount(String cariesCount) {
            this.cariesCount = cariesCount;
        }

        public String getLungHeartAbnormMark() {
            return lungHeartAbnormMark;
        }

        public void setLungHeartAbnormMark(String lungHeartAbnormMark) {
            this.lungHeartAbnormMark = lungHeartAbnormMark;
        }

        public String getAbdomenAbnormMark() {
            return abdomenAbnormMark;
        }

        public void setAbdomenAbnormMark(String abdomenAbnormMark) {
            this.abdomenAbnormMark = abdomenAbnormMark;
        }

        public String getLimbsAbnormMark() {
            return limbsAbnormMark;
        }

        public void setLimbsAbnormMark(String limbsAbnormMark) {
            this.limbsAbnormMark = limbsAbnormMark;
        }

        public String getGaitAbnormMark() {
            return gaitAbnormMark;
        }

        public void setGaitAbnormMark(String gaitAbnormMark) {
            this.gaitAbnormMark = gaitAbnormMark;
        }

        public String getRicketsSignCode() {
            return ricketsSignCode;
        }

        public void setRicketsSignCode(String ricketsSignCode) {
            this.ricketsSignCode = ricketsSignCode;
        }

        public String getHgb() {
            return hgb;
        }

        public void setHgb(String hgb) {
            this.hgb = hgb;
        }

        public String getOutdorrActHours() {
            return outdorrActHours;
        }

        public void setOutdorrActHours(String outdorrActHours) {
            this.outdorrActHours = outdorrActHours;
        }

        public String getVitamindDose() {
            return vitamindDose;
        }

        public void setVitamindDose(String vitamindDose) {
            this.vitamindDose = vitamindDose;
        }

        public String getDevelopPassMark() {
            return developPassMark;
        }

        public void setDevelopPassMark(String developPassMark) {
            this.developPassMark = developPassMark;
        }

        public String getPhysicalDevelopEvalCode() {
            return physicalDevelopEvalCode;
        }

        public void setPhysicalDevelopEvalCode(String physicalDevelopEvalCode) {
            this.physicalDevelopEvalCode = physicalDevelopEvalCode;
        }

        public String getLeftOriginalEyesight() {
            return leftOriginalEyesight;
        }

        public void setLeftOriginalEyesight(String leftOriginalEyesight) {
            this.leftOriginalEyesight = leftOriginalEyesight;
        }

        public String getRightOriginalEyesight() {
            return rightOriginalEyesight;
        }

        public void setRightOriginalEyesight(String rightOriginalEyesight) {
            this.rightOriginalEyesight = rightOriginalEyesight;
        }

        public String getOtherPhysical() {
            return otherPhysical;
        }

        public void setOtherPhysical(String otherPhysical) {
            this.otherPhysical = otherPhysical;
        }

        public String getSick2visitMark() {
            return sick2visitMark;
        }

        public void setSick2visitMark(String sick2visitMark) {
            this.sick2visitMark = sick2visitMark;
        }

        public String getPneum2visitInpatTimes() {
            return pneum2visitInpatTimes;
        }

        public void setPneum2visitInpatTimes(String pneum2visitInpatTimes) {
            this.pneum2visitInpatTimes = pneum2visitInpatTimes;
        }

        public String getDiarrhea2visitInpatTimes() {
            return diarrhea2visitInpatTimes;
        }

        public void setDiarrhea2visitInpatTimes(String diarrhea2visitInpatTimes) {
            this.diarrhea2visitInpatTimes = diarrhea2visitInpatTimes;
        }

        public String getTrauma2visitInpatTimes() {
            return trauma2visitInpatTimes;
        }

        public void setTrauma2visitInpatTimes(String trauma2visitInpatTimes) {
            this.trauma2visitInpatTimes = trauma2visitInpatTimes;
        }

        public String getOthers2visitDescr() {
            return others2visitDescr;
        }

        public void setOthers2visitDescr(String others2visitDescr) {
            this.others2visitDescr = others2visitDescr;
        }

        public String getPneum2visitMark() {
            return pneum2visitMark;
        }

        public void setPneum2visitMark(String pneum2visitMark) {
            this.pneum2visitMark = pneum2visitMark;
        }

        public String getDiarrhea2visitMark() {
            return diarrhea2visitMark;
        }

        public void setDiarrhea2visitMark(String diarrhea2visitMark) {
            this.diarrhea2visitMark = diarrhea2visitMark;
        }

        public String getTrauma2visitMark() {
            return trauma2visitMark;
        }

        public void setTrauma2visitMark(String trauma2visitMark) {
            this.trauma2visitMark = trauma2visitMark;
        }

        public String getOthers2visitMark() {
            return others2visitMark;
        }

        public void setOthers2visitMark(String others2visitMark) {
            this.others2visitMark = others2visitMark;
        }

        public String getReferralMark() {
            return referralMark;
        }

        public void setReferralMark(String referralMark) {
            this.referralMark = referralMark;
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

        public String getImagesUrl() {
            return imagesUrl;
        }

        public void setImagesUrl(String imagesUrl) {
            this.imagesUrl = imagesUrl;
        }

        public List<GuideListBean> getGuideList() {
            return guideList;
        }

        public void setGuideList(List<GuideListBean> guideList) {
            this.guideList = guideList;
        }

        /**
         * One guidance entry: a type code plus free notes, both strings that are null until set.
         */
        public static class GuideListBean {
            private String healthguideTypeCode;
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
