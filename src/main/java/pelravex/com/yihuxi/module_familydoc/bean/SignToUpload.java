/*
 * Plain holder of five public String fields that the caller sets directly; it has no logic, checks
 * or formatting of its own.
 */
package pelravex.com.yihuxi.module_familydoc.bean;

/**
 * One entry of the signingList sent to /API/V2.1/signing: the package a household member signs
 * and the term (times "yyyy-MM-dd HH:mm:ss"). userHealthExtId is the member's own account.
 */
public class SignToUpload {

    public String signingPackagePrice;
    public String signingPackageId;
    public String userHealthExtId;
    public String signingStartTime;
    public String signingEndTime;

    public SignToUpload() {
    }
}
