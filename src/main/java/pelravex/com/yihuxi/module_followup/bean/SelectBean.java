/*
 * Models one loaded home-visit record as nested data holders. The payload, typed as InfoBean,
 * splits into ChildHomevisitBean, with birth, parent and address details, and
 * ChildHomevisitMemoBean, with this visit's examination and a guideList of GuideListBean entries.
 * Every value, numbers included, is a String stored exactly as given: setters only assign and
 * getters only return. Parsing, range checks and keeping code and description fields consistent
 * are therefore left to the caller. Any level is null if it was never set, so callers walk the
 * tree with a null check at each step.
 */
package pelravex.com.yihuxi.module_followup.bean;

import java.util.List;

/**
 * Reply of /v2.1/chv/select: one newborn home visit record.
 */
public class SelectBean extends FollowReply<SelectBean.InfoBean> {
    /**
     * childHomevisit holds the child's and parents' data, childHomevisitMemo this visit's data.
     */
    public static class InfoBean {
        /**
         * The two parts are independent, so if only setChildHomevisitMemo was called,
         * childHomevisit stays null and getChildHomevisit().getPatientId() throws
         * NullPointerException unless it is checked first.
         */
        private ChildHomevisitBean childHomevisit;
        private ChildHomevisitMemoBean childHomevisitMemo;

        public ChildHomevisitBean getChildHomevisit() {
            return childHomevisit;
        }

        /**
         * Stores the reference as given, so later edits to the passed object show up here and
         * edits through the getter reach the caller's object.
         */
        public void setChildHomevisit(ChildHomevisitBean childHomevisit) {
            this.childHomevisit = childHomevisit;
        }

        /**
         * Returns the memo holder or null; visit data such as guideList sits one level further
         * down, so getChildHomevisitMemo().getGuideList() needs two null checks.
         */
        public ChildHomevisitMemoBean getChildHomevisitMemo() {
            return childHomevisitMemo;
        }

        public void setChildHomevisitMemo(ChildHomevisitMemoBean childHomevisitMemo) {
            this.childHomevisitMemo = childHomevisitMemo;
        }

        /**
         * Every field is an independent String; none is derived from another, so changing one
         * never updates a related field such as a code's description.
         */
        public static class ChildHomevisitBean {
            /**
             * Both identifiers are opaque text; nothing here checks their format or that patientId
             * matches the patientId of a VistListBean row.
             */
            private String doctorId;
            private String patientId;
            private String newbornSexCode;
            /**
             * Birth dates are text in whatever form was set, and this class does no date parsing,
             * so any date arithmetic needs a parse step with a known pattern first.
             */
            private String newbornBirthDate;
            private String newbornIdNo;
            /**
             * Names are stored as given with no trimming, so a value with a leading space is not
             * equal under equals to the same value without it.
             */
            private String fatherName;
            private String fatherBirthDate;
            /**
             * Keeping phone numbers as Strings preserves leading zeros that a numeric type would
             * drop; for example "01234" would become 1234 as an int.
             */
            private String fatherTelNo;
            /**
             * Occupation fields hold only a code with no matching description field, unlike the
             * delivery-way and disease-screening codes, each of which has a Descr partner.
             */
            private String fatherOccupCode;
            private String motherName;
            private String motherBirthDate;
            private String motherTelNo;
            private String motherOccupCode;
            /**
             * Gestational weeks are text: Integer.parseInt("38") gives 38, but a blank value or a
             * decimal such as "38.5" throws NumberFormatException, so any parsing needs a guard.
             */
            private String birthGestWeeks;
            /**
             * The delivery organisation is a free-text name, not a code.
             */
            private String deliveryOrgName;
            /**
             * Code and Descr pairs are set by separate setters, so changing lastDeliverWayCode
             * alone leaves the old lastDeliverWayDescr in place; set both together.
             */
            private String lastDeliverWayCode;
            private String lastDeliverWayDescr;
            /**
             * Mark fields have no default, so an unset mark reads as null, which differs from an
             * empty string or any explicit value when compared.
             */
            private String asphyxiaMark;
            private String malformMark;
            /**
             * The three Apgar fields have no link to one another; apgarScore, apgarScore5 and
             * apgarScore10 can each be null or set on its own.
             */
            private String apgarScore;
            private String apgarScore5;
            private String apgarScore10;
            /**
             * Screening results are codes kept as text: diseaseScreenItemCode is paired with
             * diseaseScreenItemCodeDescr, while hearingScreenResultCode has no description field.
             */
            private String hearingScreenResultCode;
            private String diseaseScreenItemCode;
            private String diseaseScreenItemCodeDescr;
            /**
             * Birth weight and length keep whatever unit and precision the text carried;
             * Double.parseDouble("3.25") yields 3.25, but only after the caller parses, since
             * nothing here converts.
             */
            private String birthWeight;
            private String birthLength;
            /**
             * The address is split into five levels, from province down to village, each set on
             * its own. No combined string is built here, so callers joining the parts must skip
             * null levels, because Java string concatenation turns null into the text "null".
             */
            private String presentAddrProvince;
            private String presentAddrCity;
            private String presentAddrCounty;
            private String presentAddrTown;
            private String presentAddrVillage;
            /**
             * The gestational complication code and its description follow the same
             * separate-setter rule as the other Code and Descr pairs.
             */
            private String motherGestComplication;
            private String motherGestComplicationDescr;
            /**
             * imagesUrl is a single String, not a list; this class neither splits it into ImgBean
             * entries nor checks its content.
             */
            private String imagesUrl;

            /**
             * Getters return the stored value unchanged and return null for any field never set.
             */
            public String getDoctorId() {
                return doctorId;
            }

            public void setDoctorId(String doctorId) {
                this.doctorId = doctorId;
            }

            public String getPatientId() {
                return patientId;
            }

            public void setPatientId(String patientId) {
                this.patientId = patientId;
            }

            public String getNewbornSexCode() {
                return newbornSexCode;
            }

            public void setNewbornSexCode(String newbornSexCode) {
                this.newbornSexCode = newbornSexCode;
            }

            public String getNewbornBirthDate() {
                return newbornBirthDate;
            }

            public void setNewbornBirthDate(String newbornBirthDate) {
                this.newbornBirthDate = newbornBirthDate;
            }

            public String getNewbornIdNo() {
                return newbornIdNo;
            }

            public void setNewbornIdNo(String newbornIdNo) {
                this.newbornIdNo = newbornIdNo;
            }

            public String getFatherName() {
                return fatherName;
            }

            public void setFatherName(String fatherName) {
                this.fatherName = fatherName;
            }

            public String getFatherBirthDate() {
                return fatherBirthDate;
            }

            public void setFatherBirthDate(String fatherBirthDate) {
                this.fatherBirthDate = fatherBirthDate;
            }

            public String getFatherTelNo() {
                return fatherTelNo;
            }

            public void setFatherTelNo(String fatherTelNo) {
                this.fatherTelNo = fatherTelNo;
            }

            public String getFatherOccupCode() {
                return fatherOccupCode;
            }

            public void setFatherOccupCode(String fatherOccupCode) {
                this.fatherOccupCode = fatherOccupCode;
            }

            public String getMotherName() {
                return motherName;
            }

            public void setMotherName(String motherName) {
                this.motherName = motherName;
            }

            public String getMotherBirthDate() {
                return motherBirthDate;
            }

            public void setMotherBirthDate(String motherBirthDate) {
                this.motherBirthDate = motherBirthDate;
            }

            public String getMotherTelNo() {
                return motherTelNo;
            }

            public void setMotherTelNo(String motherTelNo) {
                this.motherTelNo = motherTelNo;
            }

            public String getMotherOccupCode() {
                return motherOccupCode;
            }

            public void setMotherOccupCode(String motherOccupCode) {
                this.motherOccupCode = motherOccupCode;
            }

            public String getBirthGestWeeks() {
                return birthGestWeeks;
            }

            public void setBirthGestWeeks(String birthGestWeeks) {
                this.birthGestWeeks = birthGestWeeks;
            }

            public String getDeliveryOrgName() {
                return deliveryOrgName;
            }

            public void setDeliveryOrgName(String deliveryOrgName) {
                this.deliveryOrgName = deliveryOrgName;
            }

            public String getLastDeliverWayCode() {
                return lastDeliverWayCode;
            }

            public void setLastDeliverWayCode(String lastDeliverWayCode) {
                this.lastDeliverWayCode = lastDeliverWayCode;
            }

            public String getLastDeliverWayDescr() {
                return lastDeliverWayDescr;
            }

            public void setLastDeliverWayDescr(String lastDeliverWayDescr) {
                this.lastDeliverWayDescr = lastDeliverWayDescr;
            }

            public String getAsphyxiaMark() {
                return asphyxiaMark;
            }

            public void setAsphyxiaMark(String asphyxiaMark) {
                this.asphyxiaMark = asphyxiaMark;
            }

            public String getMalformMark() {
                return malformMark;
            }

            public void setMalformMark(String malformMark) {
                this.malformMark = malformMark;
            }

            public String getApgarScore() {
                return apgarScore;
            }

            public void setApgarScore(String apgarScore) {
                this.apgarScore = apgarScore;
            }

            public String getApgarScore5() {
                return apgarScore5;
            }

            public void setApgarScore5(String apgarScore5) {
                this.apgarScore5 = apgarScore5;
            }

            public String getApgarScore10() {
                return apgarScore10;
            }

            public void setApgarScore10(String apgarScore10) {
                this.apgarScore10 = apgarScore10;
            }

            public String getHearingScreenResultCode() {
                return hearingScreenResultCode;
            }

            public void setHearingScreenResultCode(String hearingScreenResultCode) {
                this.hearingScreenResultCode = hearingScreenResultCode;
            }

            public String getDiseaseScreenItemCode() {
                return diseaseScreenItemCode;
            }

            public void setDiseaseScreenItemCode(String diseaseScreenItemCode) {
                this.diseaseScreenItemCode = diseaseScreenItemCode;
            }

            public String getDiseaseScreenItemCodeDescr() {
                return diseaseScreenItemCodeDescr;
            }

            public void setDiseaseScreenItemCodeDescr(String diseaseScreenItemCodeDescr) {
                this.diseaseScreenItemCodeDescr = diseaseScreenItemCodeDescr;
            }

            public String getBirthWeight() {
                return birthWeight;
            }

            public void setBirthWeight(String birthWeight) {
                this.birthWeight = birthWeight;
            }

            public String getBirthLength() {
                return birthLength;
            }

            public void setBirthLength(String birthLength) {
                this.birthLength = birthLength;
            }

            /**
             * Each level's getter returns only that level and never falls back to a higher level
             * when a lower one is null.
             */
            public String getPresentAddrProvince() {
                return presentAddrProvince;
            }

            public void setPresentAddrProvince(String presentAddrProvince) {
                this.presentAddrProvince = presentAddrProvince;
            }

            public String getPresentAddrCity() {
                return presentAddrCity;
            }

            public void setPresentAddrCity(String presentAddrCity) {
                this.presentAddrCity = presentAddrCity;
            }

            public String getPresentAddrCounty() {
                return presentAddrCounty;
            }

            public void setPresentAddrCounty(String presentAddrCounty) {
                this.presentAddrCounty = presentAddrCounty;
            }

            public String getPresentAddrTown() {
                return presentAddrTown;
            }

            public void setPresentAddrTown(String presentAddrTown) {
                this.presentAddrTown = presentAddrTown;
            }

            public String getPresentAddrVillage() {
                return presentAddrVillage;
            }

            public void setPresentAddrVillage(String presentAddrVillage) {
                this.presentAddrVillage = presentAddrVillage;
            }

            public String getMotherGestComplication() {
                return motherGestComplication;
            }

            public void setMotherGestComplication(String motherGestComplication) {
                this.motherGestComplication = motherGestComplication;
            }

            public String getMotherGestComplicationDescr() {
                return motherGestComplicationDescr;
            }

            public void setMotherGestComplicationDescr(String motherGestComplicationDescr) {
                this.motherGestComplicationDescr = motherGestComplicationDescr;
            }

            public String getImagesUrl() {
                return imagesUrl;
            }

            public void setImagesUrl(String imagesUrl) {
                this.imagesUrl = imagesUrl;
            }
        }

        /**
         * Holds the visit's own measurements and findings. Like its sibling it does no checks, and
         * its only nested collection is guideList.
         */
        public static class ChildHomevisitMemoBean {
            /**
             * newbornVisitFormNo is separate from VistListBean.formNo; nothing here ensures that
             * the two carry the same value for one visit.
             */
            private String newbornVisitFormNo;
            /**
             * thisVisitDate, nextVisitDate and visitDoctorName reuse the names on VistListBean
             * rows but are stored independently, so updating one copy leaves the other as it was.
             */
            private String thisVisitDate;
            private String nextVisitDate;
            private String nextVisitPlace;
            private String visitDoctorName;
            /**
             * Weight is text, so compare or chart it only after parsing. Treat null and blank as
             * separate cases: Double.parseDouble throws NullPointerException on null and
             * NumberFormatException on an empty string.
             */
            private String weight;
            private String feedWayCode;
            /**
             * Feeding amount and times are text. Integer.parseInt("6") gives 6 but "6-8" throws,
             * so a caller doing arithmetic on them must handle parse failures.
             */
            private String dailyFeedingAmount;
            private String dailyFeedingTimes;
            private String vomitMark;
            /**
             * The stool fields mirror the feeding ones: a code plus a count, both kept as text.
             */
            private String stoolPropCode;
            private String stoolTimes;
            /**
             * Temperature, pulses and breathing rate are three independent Strings; a value such
             * as "36.8" needs Double.parseDouble before use, and nothing here checks range or
             * unit.
             */
            private String bodyTemperature;
            private String pulses;
            private String breathingRate;
            /**
             * Complexion has a code field and a description field that are set independently. The
             * description's accessors are spelled getNewBornComplexionDescr and
             * setNewBornComplexionDescr, which differs from the code field's spelling.
             */
            private String newbornComplexionCode;
            private String newBornComplexionDescr;
            private String jaundiceSiteCode;
            /**
             * The horizontal and vertical diameters are stored separately as text, so a caller
             * assembling a display such as "2.0 x 1.5" must combine them and handle a null side.
             */
            private String bregmaHorizDiameter;
            private String bregmaVertDiameter;
            /**
             * bregmaTensionCode pairs with bregmaTensionCodeDescr; as with the other pairs,
             * setting one leaves the other unchanged.
             */
            private String bregmaTensionCode;
            private String bregmaTensionCodeDescr;
            /**
             * From eye to spine, each body area has a Mark field and a Descr field. No rule ties
             * them together, so a Mark can be set with a null Descr, or a stale Descr can remain
             * after its Mark changes.
             */
            private String eyeAbnormMark;
            private String eyeAbnormDescr;
            private String earAbnormMark;
            private String earAbnormDescr;
            private String noseAbnormMark;
            private String noseAbnormDescr;
            private String oralAbnormMark;
            private String oralAbnormDescr;
            private String heartAbnormMark;
            private String heartAbnormDescr;
            /**
             * Abdomen through spine continue the same Mark and Descr layout. No map or array
             * groups the areas, so code looping over them must call each pair's getters by name.
             */
            private String abdomenAbnormMark;
            private String abdomenAbnormDescr;
            private String limbsAbnormMark;
            private String limbsAbnormDescr;
            private String anusAbnormMark;
            private String anusAbnormDescr;
            private String genitaliaAbnormMark;
            private String genitaliaAbnormDescr;
            private String spineAbnormMark;
            private String spineAbnormDescr;
            /**
             * The neck fields use Mass instead of Abnorm in their names but keep the same Mark and
             * Descr pairing.
             */
            private String neckMassMark;
            private String neckMassDescr;
            /**
             * Skin and umbilical cord findings each use a ResultCode with a ResultDescr, again set
             * by separate setters.
             */
            private String skinExamResultCode;
            private String skinExamResultDescr;
            private String umbCordResultCode;
            private String umbCordResultDescr;
            /**
             * The referral fields form one group: referralMark, a reason, and the target
             * organisation and department, each nullable on its own. Changing the mark clears none
             * of the others.
             */
            private String referralMark;
            private String referralReason;
            private String refertoOrgName;
            private String refertoDeptName;
            /**
             * guideList is null until it is set and may also be set to an empty list, so callers
             * must treat null and size zero alike when showing guidance.
             */
            private List<GuideListBean> guideList;

            public String getNewbornVisitFormNo() {
                return newbornVisitFormNo;
            }

            public void setNewbornVisitFormNo(String newbornVisitFormNo) {
                this.newbornVisitFormNo = newbornVisitFormNo;
            }

            public String getThisVisitDate() {
                return thisVisitDate;
            }

            /**
             * Setting thisVisitDate leaves nextVisitDate as it was; the class computes no interval
             * between visits.
             */
            public void setThisVisitDate(String thisVisitDate) {
                this.thisVisitDate = thisVisitDate;
            }

            public String getNextVisitDate() {
                return nextVisitDate;
            }

            public void setNextVisitDate(String nextVisitDate) {
                this.nextVisitDate = nextVisitDate;
            }

            /**
             * The next visit place is free text with no code field.
             */
            public String getNextVisitPlace() {
                return nextVisitPlace;
            }

            public void setNextVisitPlace(String nextVisitPlace) {
                this.nextVisitPlace = nextVisitPlace;
            }

            public String getVisitDoctorName() {
                return visitDoctorName;
            }

            public void setVisitDoctorName(String visitDoctorName) {
                this.visitDoctorName = visitDoctorName;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getFeedWayCode() {
                return feedWayCode;
            }

            public void setFeedWayCode(String feedWayCode) {
                this.feedWayCode = feedWayCode;
            }

            public String getDailyFeedingAmount() {
                return dailyFeedingAmount;
            }

            public void setDailyFeedingAmount(String dailyFeedingAmount) {
                this.dailyFeedingAmount = dailyFeedingAmount;
            }

            public String getDailyFeedingTimes() {
                return dailyFeedingTimes;
            }

            public void setDailyFeedingTimes(String dailyFeedingTimes) {
                this.dailyFeedingTimes = dailyFeedingTimes;
            }

            public String getVomitMark() {
                return vomitMark;
            }

            public void setVomitMark(String vomitMark) {
                this.vomitMark = vomitMark;
            }

            public String getStoolPropCode() {
                return stoolPropCode;
            }

            public void setStoolPropCode(String stoolPropCode) {
                this.stoolPropCode = stoolPropCode;
            }

            public String getStoolTimes() {
                return stoolTimes;
            }

            public void setStoolTimes(String stoolTimes) {
                this.stoolTimes = stoolTimes;
            }

            public String getBodyTemperature() {
                return bodyTemperature;
            }

            public void setBodyTemperature(String bodyTemperature) {
                this.bodyTemperature = bodyTemperature;
            }

            public String getPulses() {
                return pulses;
            }

            public void setPulses(String pulses) {
                this.pulses = pulses;
            }

            public String getBreathingRate() {
                return breathingRate;
            }

            public void setBreathingRate(String breathingRate) {
                this.breathingRate = breathingRate;
            }

            public String getNewbornComplexionCode() {
                return newbornComplexionCode;
            }

            public void setNewbornComplexionCode(String newbornComplexionCode) {
                this.newbornComplexionCode = newbornComplexionCode;
            }

            public String getNewBornComplexionDescr() {
                return newBornComplexionDescr;
            }

            public void setNewBornComplexionDescr(String newBornComplexionDescr) {
                this.newBornComplexionDescr = newBornComplexionDescr;
            }

            public String getJaundiceSiteCode() {
                return jaundiceSiteCode;
            }

            public void setJaundiceSiteCode(String jaundiceSiteCode) {
                this.jaundiceSiteCode = jaundiceSiteCode;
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

            public String getBregmaTensionCode() {
                return bregmaTensionCode;
            }

            public void setBregmaTensionCode(String bregmaTensionCode) {
                this.bregmaTensionCode = bregmaTensionCode;
            }

            public String getBregmaTensionCodeDescr() {
                return bregmaTensionCodeDescr;
            }

            public void setBregmaTensionCodeDescr(String bregmaTensionCodeDescr) {
                this.bregmaTensionCodeDescr = bregmaTensionCodeDescr;
            }

            public String getEyeAbnormMark() {
                return eyeAbnormMark;
            }

            public void setEyeAbnormMark(String eyeAbnormMark) {
                this.eyeAbnormMark = eyeAbnormMark;
            }

            public String getEyeAbnormDescr() {
                return eyeAbnormDescr;
            }

            public void setEyeAbnormDescr(String eyeAbnormDescr) {
                this.eyeAbnormDescr = eyeAbnormDescr;
            }

            public String getEarAbnormMark() {
                return earAbnormMark;
            }

            public void setEarAbnormMark(String earAbnormMark) {
                this.earAbnormMark = earAbnormMark;
            }

            public String getEarAbnormDescr() {
                return earAbnormDescr;
            }

            public void setEarAbnormDescr(String earAbnormDescr) {
                this.earAbnormDescr = earAbnormDescr;
            }

            public String getNoseAbnormMark() {
                return noseAbnormMark;
            }

            public void setNoseAbnormMark(String noseAbnormMark) {
                this.noseAbnormMark = noseAbnormMark;
            }

            public String getNoseAbnormDescr() {
                return noseAbnormDescr;
            }

            public void setNoseAbnormDescr(String noseAbnormDescr) {
                this.noseAbnormDescr = noseAbnormDescr;
            }

            public String getOralAbnormMark() {
                return oralAbnormMark;
            }

            public void setOralAbnormMark(String oralAbnormMark) {
                this.oralAbnormMark = oralAbnormMark;
            }

            public String getOralAbnormDescr() {
                return oralAbnormDescr;
            }

            public void setOralAbnormDescr(String oralAbnormDescr) {
                this.oralAbnormDescr = oralAbnormDescr;
            }

            public String getHeartAbnormMark() {
                return heartAbnormMark;
            }

            public void setHeartAbnormMark(String heartAbnormMark) {
                this.heartAbnormMark = heartAbnormMark;
            }

            public String getHeartAbnormDescr() {
                return heartAbnormDescr;
            }

            public void setHeartAbnormDescr(String heartAbnormDescr) {
                this.heartAbnormDescr = heartAbnormDescr;
            }

            public String getAbdomenAbnormMark() {
                return abdomenAbnormMark;
            }

            public void setAbdomenAbnormMark(String abdomenAbnormMark) {
                this.abdomenAbnormMark = abdomenAbnormMark;
            }

            public String getAbdomenAbnormDescr() {
                return abdomenAbnormDescr;
            }

            public void setAbdomenAbnormDescr(String abdomenAbnormDescr) {
                this.abdomenAbnormDescr = abdomenAbnormDescr;
            }

            public String getLimbsAbnormMark() {
                return limbsAbnormMark;
            }

            public void setLimbsAbnormMark(String limbsAbnormMark) {
                this.limbsAbnormMark = limbsAbnormMark;
            }

            public String getLimbsAbnormDescr() {
                return limbsAbnormDescr;
            }

            public void setLimbsAbnormDescr(String limbsAbnormDescr) {
                this.limbsAbnormDescr = limbsAbnormDescr;
            }

            public String getAnusAbnormMark() {
                return anusAbnormMark;
            }

            public void setAnusAbnormMark(String anusAbnormMark) {
                this.anusAbnormMark = anusAbnormMark;
            }

            public String getAnusAbnormDescr() {
                return anusAbnormDescr;
            }

            public void setAnusAbnormDescr(String anusAbnormDescr) {
                this.anusAbnormDescr = anusAbnormDescr;
            }

            public String getGenitaliaAbnormMark() {
                return genitaliaAbnormMark;
            }

            public void setGenitaliaAbnormMark(String genitaliaAbnormMark) {
                this.genitaliaAbnormMark = genitaliaAbnormMark;
            }

            public String getGenitaliaAbnormDescr() {
                return genitaliaAbnormDescr;
            }

            public void setGenitaliaAbnormDescr(String genitaliaAbnormDescr) {
                this.genitaliaAbnormDescr = genitaliaAbnormDescr;
            }

            public String getSpineAbnormMark() {
                return spineAbnormMark;
            }

            public void setSpineAbnormMark(String spineAbnormMark) {
                this.spineAbnormMark = spineAbnormMark;
            }

            public String getSpineAbnormDescr() {
                return spineAbnormDescr;
            }

            public void setSpineAbnormDescr(String spineAbnormDescr) {
                this.spineAbnormDescr = spineAbnormDescr;
            }

            public String getNeckMassMark() {
                return neckMassMark;
            }

            public void setNeckMassMark(String neckMassMark) {
                this.neckMassMark = neckMassMark;
            }

            public String getNeckMassDescr() {
                return neckMassDescr;
            }

            public void setNeckMassDescr(String neckMassDescr) {
                this.neckMassDescr = neckMassDescr;
            }

            public String getSkinExamResultCode() {
                return skinExamResultCode;
            }

            public void setSkinExamResultCode(String skinExamResultCode) {
                this.skinExamResultCode = skinExamResultCode;
            }

            public String getSkinExamResultDescr() {
                return skinExamResultDescr;
            }

            public void setSkinExamResultDescr(String skinExamResultDescr) {
                this.skinExamResultDescr = skinExamResultDescr;
            }

            public String getUmbCordResultCode() {
                return umbCordResultCode;
            }

            public void setUmbCordResultCode(String umbCordResultCode) {
                this.umbCordResultCode = umbCordResultCode;
            }

            public String getUmbCordResultDescr() {
                return umbCordResultDescr;
            }

            public void setUmbCordResultDescr(String umbCordResultDescr) {
                this.umbCordResultDescr = umbCordResultDescr;
            }

            /**
             * Returns the mark as raw text, so deciding whether a referral exists is a string
             * comparison the caller must make.
             */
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

            /**
             * Returns the list itself, so adding a GuideListBean through the returned reference
             * changes this bean's guidance without calling setGuideList.
             */
            public List<GuideListBean> getGuideList() {
                return guideList;
            }

            /**
             * Keeps the caller's list without copying, so a later change to that list is visible
             * here.
             */
            public void setGuideList(List<GuideListBean> guideList) {
                this.guideList = guideList;
            }

            /**
             * One guidance entry: a type code with free-text notes. Entries with the same
             * healthguideTypeCode are not merged, so a list can hold several entries sharing one
             * code.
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

                /**
                 * notes is stored as given, with no length limit and no trimming.
                 */
                public void setNotes(String notes) {
                    this.notes = notes;
                }
            }
        }
    }
}
