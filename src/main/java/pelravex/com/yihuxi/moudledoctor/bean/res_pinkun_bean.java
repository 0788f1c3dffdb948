/*
 * Holds the decoded reply of the poor-patient statistics: a type code, a message, and an info
 * block with household and person totals plus one entry per poor patient. The class only offers
 * getters, and nothing in it sets a field.
 */
package pelravex.com.yihuxi.moudledoctor.bean;

import java.util.List;

/**
 * Reply of /v2.1/user/poor/statistics: the poor households and persons among the doctor's
 * patients, and the poor patients themselves.
 */
public class res_pinkun_bean {

    private String type;
    private String msg;
    private InfoBean info;

    public String getType() {
        return type;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Both totals are strings, so parse them before using them as numbers; the parse fails if
         * the text is not numeric.
         */
        private String totalHu;
        private String totalUsers;
        private List<PoorUsersBean> poorUsers;

        public String getTotalHu() {
            return totalHu;
        }

        public String getTotalUsers() {
            return totalUsers;
        }

        public List<PoorUsersBean> getPoorUsers() {
            return poorUsers;
        }

        public static class PoorUsersBean {
            private String emchatID;
            private String userNickName;
            private String userHeadPic;
            private String poorReasonName;

            public String getEmchatID() {
                return emchatID;
            }

            public String getUserNickName() {
                return userNickName;
            }

            public String getUserHeadPic() {
                return userHeadPic;
            }

            public String getPoorReasonName() {
                return poorReasonName;
            }
        }
    }
}
