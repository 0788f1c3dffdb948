/*
 * Holds the package-list reply: the header (type, msg) and a list of ResultBean, one per package,
 * each with its id, name, price and self-paid price, all kept as Strings. msg has no getter.
 */
package pelravex.com.yihuxi.module_familydoc.bean;

import java.util.List;

/**
 * Reply of /API/V2.1/getSigningPackageList: the family-doctor service packages. signingPackage
 * is the package id; signingPackageSelfPrice is the part the household pays itself.
 */
public class PackageBean {

    private String type;
    private String msg;
    private List<ResultBean> result;

    public String getType() {
        return type;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String signingPackage;
        private String signingPackageName;
        private String signingPackagePrice;
        /**
         * Public with no getter or setter, so the self-paid price is read and written directly as
         * a field.
         */
        public String signingPackageSelfPrice;

        /**
         * A no-argument constructor plus setters let an entry be built or changed in code.
         */
        public ResultBean() {
        }

        public String getSigningPackage() {
            return signingPackage;
        }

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
