/*
 * Holds the signing request's reply: type, msg and a result whose signing string tells whether it
 * went through; msg has a getter so the refusal reason can be shown.
 */
package pelravex.com.yihuxi.module_familydoc.bean;

/**
 * Reply of /API/V2.1/signing. result.signing is "NO" when the server refused the signing; msg
 * then says why.
 */
public class SignResultBean {

    private String type;
    private String msg;
    private ResultBean result;

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String signing;

        public String getSigning() {
            return signing;
        }
    }
}
