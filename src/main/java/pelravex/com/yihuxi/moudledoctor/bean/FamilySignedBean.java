/*
 * Gson target for household members. Private fields are read through getters, while the public
 * ones are read directly; for example, FamilySignedAdapter reads headimg for the avatar.
 */
package pelravex.com.yihuxi.moudledoctor.bean;

import java.util.List;

/**
 * Reply of /API/V2.1/getAllFamilyUserInfo: the members of a household. familyName is the
 * relation to the holder; it is empty (or "null") for the holder's own account.
 */
public class FamilySignedBean {

    private String type;
    private String msg;
    private List<InfoBean> info;

    public String getType() {
        return type;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String familyName;
        private String userNickName;
        private String emchatID;
        public String userSex;
        public String identityCard;
        public String userBirthday;
        public String headimg;

        public String getFamilyName() {
            return familyName;
        }

        /**
         * The only setter; FamilySignedAdapter.ChangedRelation uses it to change the shown
         * relation locally.
         */
        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getEmchatID() {
            return emchatID;
        }
    }
}
