/*
 * Carries one photo's state as three Strings with no checks: imgLocal, imginternet and the
 * imgSuccess code, which is text and so must be compared with equals.
 */
package pelravex.com.yihuxi.module_followup.bean;

/**
 * One follow-up photo. imgSuccess: "0" local file not yet sent, "1" uploaded in this session,
 * "2" came from the server with a loaded record.
 */
public class ImgBean {
    private String imgLocal;
    private String imginternet;
    private String imgSuccess;

    public String getImgLocal() {
        return imgLocal;
    }

    public void setImgLocal(String imgLocal) {
        this.imgLocal = imgLocal;
    }

    public String getImginternet() {
        return imginternet;
    }

    public void setImginternet(String imginternet) {
        this.imginternet = imginternet;
    }

    public String getImgSuccess() {
        return imgSuccess;
    }

    public void setImgSuccess(String imgSuccess) {
        this.imgSuccess = imgSuccess;
    }
}
