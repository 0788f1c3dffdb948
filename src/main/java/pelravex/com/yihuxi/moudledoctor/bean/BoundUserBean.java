/*
 * Gson target for a device-binding check; only the nested result is exposed, and all three of its
 * fields come back as strings exactly as sent.
 */
package pelravex.com.yihuxi.moudledoctor.bean;

/**
 * Reply of /API/V2.1/isBindingEquipmentByEquipmentCode: whether a device is bound ("YES"/"NO")
 * and, if so, to which patient.
 */
public class BoundUserBean {

    /**
     * type and msg are filled by Gson but have no getters.
     */
    private String type;
    private String msg;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String isBindingEquipment;
        private String userHealthExt;
        private String nickname;

        public String getIsBindingEquipment() {
            return isBindingEquipment;
        }

        public String getUserHealthExt() {
            return userHealthExt;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
