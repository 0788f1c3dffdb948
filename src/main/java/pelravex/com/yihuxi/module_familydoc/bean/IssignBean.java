/*
 * Holds the reply to the signing-state query: type, msg and a result whose isSigning string tells
 * whether the household is signed. msg has no getter.
 */
package pelravex.com.yihuxi.module_familydoc.bean;

/**
 * Reply of /API/V2.1/isSigning. result.isSigning is "NO" when the household has no family doctor
 * yet.
 */
public class IssignBean {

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
        private String isSigning;

        public String getIsSigning() {
            return isSigning;
        }
    }
}
