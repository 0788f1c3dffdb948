/*
 * Reply of the household signing query: a status, a message and the household members. Each member
 * carries identity fields that are read-only once parsed, plus package fields the signing screen
 * can change. The package id, name and price have setters, and the self-paid price, disease,
 * starttime and endtime are public fields written directly. Those changed values are what the
 * screen later shows or sends.
 */
package pelravex.com.yihuxi.module_familydoc.bean;

import java.util.List;

/**
 * Reply of /API/V2.1/getAllFamilyUserInfoBySigning: the members of a household with the package
 * each would sign. An empty familyName marks the head of household. starttime and endtime are not
 * sent by the server; the signing screen fills them with the chosen term for display.
 */
public class FamilySignBean {

    private String type;
    private String msg;
    /**
     * Null when the reply has no result field, so callers check it before iterating.
     */
    private List<ResultBean> result;

    public String getType() {
        return type;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One household member together with the package chosen for that member.
     */
    public static class ResultBean {
        private String familyName;
        private String identityCard;
        private String userEmchart;
        private String userHeadPicture;
        private String userNickName;
        private String userSex;
        private String userAge;
        private String signingPackage;
        private String signingPackageName;
        private String signingPackagePrice;
        /**
         * Public fields with no getters, read and written directly by the screens.
         */
        public String signingPackageSelfPrice;
        public String disease;
        public String starttime;
        public String endtime;

        public String getFamilyName() {
            return familyName;
        }

        public String getIdentityCard() {
            return identityCard;
        }

        public String getUserEmchart() {
            return userEmchart;
        }

        public String getUserHeadPicture() {
            return userHeadPicture;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getUserSex() {
            return userSex;
        }

        public String getUserAge() {
            return userAge;
        }

        public String getSigningPackage() {
            return signingPackage;
        }

        /**
         * Package id, name and price are changed together when another package is chosen, so the
         * three stay consistent.
         */
        public void setSigningPackage(String signingPackage) {
            this.signingPackage = signingPackage;
        }

        public String getSigningPackageName() {
            return signingPackageName;
        }

        public void setSigningPackageName(String signingPackageName) {
            this.signingPackageName = signingPackageName;
        }

        public String getSigningPackagePrice() {
            return signingPackagePrice;
        }

        public void setSigningPackagePrice(String signingPackagePrice) {
            this.signingPackagePrice = signingPackagePrice;
        }
    }
}
