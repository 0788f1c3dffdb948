/*
 * A bean for the doctors of one hospital or department: a list of ResultBean entries, each with
 * the doctor's id, account name and avatar as strings. res_search reuses ResultBean for its doctor
 * list, so renaming a field here changes how both answers are read. A missing result stays null.
 */
package pelravex.com.yihuxi.response;

import java.util.List;

/**
 * Answer of the doctors of one hospital or department: result, each entry a doctor's id, account
 * and avatar.
 */
public class res_serarch_personbean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String doctorId;
        private String username;
        private String image;

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
