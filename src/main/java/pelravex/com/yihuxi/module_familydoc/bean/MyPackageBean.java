/*
 * Carries one member's signing details in nested beans: the reply header (type, msg), then a
 * ResultBean with the member's name, picture, sex, age and disease, the doctor, the package name
 * and price, the term, and a list of SigningServiceItemBean. Every value is kept as a String
 * exactly as received, and nothing here parses prices or times. msg has no getter, and only
 * SigningServiceItemBean has setters.
 */
package pelravex.com.yihuxi.module_familydoc.bean;

import java.util.List;

/**
 * Reply of /API/V2.1/getSigningInfo: a member's current signing with its doctor, package, term
 * (times "yyyy-MM-dd HH:mm:ss") and the services the package contains.
 */
public class MyPackageBean {

    private String type;
    private String msg;
    private ResultBean result;

    public String getType() {
        return type;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String userNickName;
        /**
         * Public with no getter, so callers read this field directly.
         */
        public String docName;
        private String userHeadPicture;
        private String signingPackageName;
        /**
         * A String like every other value here; it is never parsed to a number in this class.
         */
        private String signingPackagePrice;
        private String familyName;
        private String userSex;
        private String userAge;
        private String disease;
        /**
         * Start and end stay text; comparing or formatting them is left to the caller.
         */
        private String signingStartTime;
        private String signingEndTime;
        /**
         * Returned as-is by getSigningServiceItem, so the caller gets this same list object.
         */
        private List<SigningServiceItemBean> signingServiceItem;

        public String getUserNickName() {
            return userNickName;
        }

        public String getUserHeadPicture() {
            return userHeadPicture;
        }

        public String getSigningPackageName() {
            return signingPackageName;
        }

        public String getSigningPackagePrice() {
            return signingPackagePrice;
        }

        public String getFamilyName() {
            return familyName;
        }

        public String getUserSex() {
            return userSex;
        }

        public String getUserAge() {
            return userAge;
        }

        public String getDisease() {
            return disease;
        }

        public String getSigningStartTime() {
            return signingStartTime;
        }

        public String getSigningEndTime() {
            return signingEndTime;
        }

        public List<SigningServiceItemBean> getSigningServiceItem() {
            return signingServiceItem;
        }

        /**
         * One service of a package: its name, price (a number or "免费") and who provides it.
         */
        public static class SigningServiceItemBean {
            private String itemName;
            private String itemPrice;
            private String itemUnit;

            /**
             * A public no-argument constructor plus setters let items be built in code as well as
             * read.
             */
            public SigningServiceItemBean() {
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getItemPrice() {
                return itemPrice;
            }

            public void setItemPrice(String itemPrice) {
                this.itemPrice = itemPrice;
            }

            public String getItemUnit() {
                return itemUnit;
            }

            public void setItemUnit(String itemUnit) {
                this.itemUnit = itemUnit;
            }
        }
    }
}
