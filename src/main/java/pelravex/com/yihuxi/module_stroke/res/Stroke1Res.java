/*
 * Holds the basic-information page as loaded or as just saved. Every field the page edits has a
 * getter and a setter; the two joined region names have getters only and are for display. Gson
 * maps keys to fields by name, and the @SerializedName pairs on the region fields let this one
 * class read both the capitalised keys and the lower-case keys of the save request.
 */
package pelravex.com.yihuxi.module_stroke.res;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of /stroke/info/info and /stroke/info/save: the basic-information page of a stroke
 * screening (page 1). Codes are the button indexes as strings ("0", "1", ...). The region fields
 * (H* home, L* work) hold area ids; hXyjUserAddress/lXyjUserAddress are the region names joined
 * for display. Those keys are also accepted in the lower-case form used by the save request
 * ("hProvince", ...).
 */
public class Stroke1Res extends StrokeRes<Stroke1Res.InfoBean> {

    /**
     * Every field is a String and stays null when the reply leaves its key out. Answers are
     * therefore compared as text; for example, a choice of the second button is "1".
     */
    public static class InfoBean {
        private String userName;
        private String nation;
        private String userSex;
        private String userIdCard;
        private String brothers;
        private String children;
        private String maritalStatus;
        private String liveStatus;
        private String educational;
        private String retire;
        private String profession;
        private String averageIncome;
        private String medicalType;
        /**
         * Gson writes this field under its value name, HProvince, and accepts the alternate only
         * when reading. If a reply carried both spellings, the one read last would win.
         */
        @SerializedName(value = "HProvince", alternate = {"hProvince"})
        private String HProvince;
        @SerializedName(value = "HCity", alternate = {"hCity"})
        private String HCity;
        @SerializedName(value = "HCounty", alternate = {"hCounty"})
        private String HCounty;
        @SerializedName(value = "HTown", alternate = {"hTown"})
        private String HTown;
        @SerializedName(value = "HVillage", alternate = {"hVillage"})
        private String HVillage;
        /**
         * Postal codes are kept as text, so leading zeros survive.
         */
        @SerializedName(value = "HPostalCode", alternate = {"hPostalCode"})
        private String HPostalCode;
        /**
         * The L* fields repeat the H* layout for the work address and accept the same two key
         * spellings.
         */
        @SerializedName(value = "LProvince", alternate = {"lProvince"})
        private String LProvince;
        @SerializedName(value = "LCity", alternate = {"lCity"})
        private String LCity;
        @SerializedName(value = "LCounty", alternate = {"lCounty"})
        private String LCounty;
        @SerializedName(value = "LTown", alternate = {"lTown"})
        private String LTown;
        @SerializedName(value = "LVillage", alternate = {"lVillage"})
        private String LVillage;
        @SerializedName(value = "LPostalCode", alternate = {"lPostalCode"})
        private String LPostalCode;
        /**
         * From here on there are no annotations, so under Gson's default naming each key must
         * match its field name exactly, including case.
         */
        private String phone;
        private String telphone;
        private String email;
        private String contacts;
        private String relations;
        private String contactsPhone;
        private String quesType;
        /**
         * isSelf, isLost and isDeath are String codes like the other answers, not booleans, so
         * they hold the chosen button's index as text.
         */
        private String isSelf;
        private String informantRelations;
        /**
         * informantRelationsOD sits beside informantRelations, and lostReasonOD beside lostReason.
         * Each has its own getter and setter, so setting one never changes the other.
         */
        private String informantRelationsOD;
        private String isLost;
        private String lostReason;
        private String lostReasonOD;
        private String isDeath;
        /**
         * There is no setter, so these joined names are read-only here. Changing an H* id leaves
         * this text unchanged.
         */
        private String hXyjUserAddress;
        /**
         * The same holds for the work address and the L* ids.
         */
        private String lXyjUserAddress;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getUserSex() {
            return userSex;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public String getUserIdCard() {
            return userIdCard;
        }

        public void setUserIdCard(String userIdCard) {
            this.userIdCard = userIdCard;
        }

        public String getBrothers() {
            return brothers;
        }

        public void setBrothers(String brothers) {
            this.brothers = brothers;
        }

        public String getChildren() {
            return children;
        }

        public void setChildren(String children) {
            this.children = children;
        }

        public String getMaritalStatus() {
            return maritalStatus;
        }

        public void setMaritalStatus(String maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getEducational() {
            return educational;
        }

        public void setEducational(String educational) {
            this.educational = educational;
        }

        public String getRetire() {
            return retire;
        }

        public void setRetire(String retire) {
            this.retire = retire;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getAverageIncome() {
            return averageIncome;
        }

        public void setAverageIncome(String averageIncome) {
            this.averageIncome = averageIncome;
        }

        public String getMedicalType() {
            return medicalType;
        }

        public void setMedicalType(String medicalType) {
            this.medicalType = medicalType;
        }

        public String getHProvince() {
            return HProvince;
        }

        public void setHProvince(String HProvince) {
            this.HProvince = HProvince;
        }

        public String getHCity() {
            return HCity;
        }

        public void setHCity(String HCity) {
            this.HCity = HCity;
        }

        public String getHCounty() {
            return HCounty;
        }

        public void setHCounty(String HCounty) {
            this.HCounty = HCounty;
        }

        public String getHTown() {
            return HTown;
        }

        public void setHTown(String HTown) {
            this.HTown = HTown;
        }

        public String getHVillage() {
            return HVillage;
        }

        public void setHVillage(String HVillage) {
            this.HVillage = HVillage;
        }

        public String getHPostalCode() {
            return HPostalCode;
        }

        public void setHPostalCode(String HPostalCode) {
            this.HPostalCode = HPostalCode;
        }

        public String getLProvince() {
            return LProvince;
        }

        public void setLProvince(String LProvince) {
            this.LProvince = LProvince;
        }

        public String getLCity() {
            return LCity;
        }

        public void setLCity(String LCity) {
            this.LCity = LCity;
        }

        public String getLCounty() {
            return LCounty;
        }

        public void setLCounty(String LCounty) {
            this.LCounty = LCounty;
        }

        public String getLTown() {
            return LTown;
        }

        public void setLTown(String LTown) {
            this.LTown = LTown;
        }

        public String getLVillage() {
            return LVillage;
        }

        public void setLVillage(String LVillage) {
            this.LVillage = LVillage;
        }

        public String getLPostalCode() {
            return LPostalCode;
        }

        public void setLPostalCode(String LPostalCode) {
            this.LPostalCode = LPostalCode;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getRelations() {
            return relations;
        }

        public void setRelations(String relations) {
            this.relations = relations;
        }

        public String getContactsPhone() {
            return contactsPhone;
        }

        public void setContactsPhone(String contactsPhone) {
            this.contactsPhone = contactsPhone;
        }

        public String getQuesType() {
            return quesType;
        }

        public void setQuesType(String quesType) {
            this.quesType = quesType;
        }

        public String getIsSelf() {
            return isSelf;
        }

        public void setIsSelf(String isSelf) {
            this.isSelf = isSelf;
        }

        public String getInformantRelations() {
            return informantRelations;
        }

        public void setInformantRelations(String informantRelations) {
            this.informantRelations = informantRelations;
        }

        public String getInformantRelationsOD() {
            return informantRelationsOD;
        }

        public void setInformantRelationsOD(String informantRelationsOD) {
            this.informantRelationsOD = informantRelationsOD;
        }

        public String getIsLost() {
            return isLost;
        }

        public void setIsLost(String isLost) {
            this.isLost = isLost;
        }

        public String getLostReason() {
            return lostReason;
        }

        public void setLostReason(String lostReason) {
            this.lostReason = lostReason;
        }

        public String getLostReasonOD() {
            return lostReasonOD;
        }

        public void setLostReasonOD(String lostReasonOD) {
            this.lostReasonOD = lostReasonOD;
        }

        public String getIsDeath() {
            return isDeath;
        }

        public void setIsDeath(String isDeath) {
            this.isDeath = isDeath;
        }

        /**
         * The getter keeps the field's lower-case h after "get", so it is gethXyjUserAddress.
         */
        public String gethXyjUserAddress() {
            return hXyjUserAddress;
        }

        public String getlXyjUserAddress() {
            return lXyjUserAddress;
        }
    }
}
