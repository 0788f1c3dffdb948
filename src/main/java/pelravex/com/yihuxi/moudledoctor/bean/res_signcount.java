/*
 * Carries the decoded signing-statistics reply in the same shape as the poor-patient reply. It has
 * signUsers and signDate where that reply has poorUsers and poorReasonName, and its fields are
 * only read through getters.
 */
package pelravex.com.yihuxi.moudledoctor.bean;

import java.util.List;

/**
 * Reply of /API/V2.1/signingStatistics: signed households and persons of the doctor and the
 * signed patients.
 */
public class res_signcount {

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
         * totalHu and totalUsers are strings, so they must be parsed before any arithmetic or
         * comparison by size.
         */
        private String totalHu;
        private String totalUsers;
        private List<SignUsersBean> signUsers;

        public String getTotalHu() {
            return totalHu;
        }

        public String getTotalUsers() {
            return totalUsers;
        }

        public List<SignUsersBean> getSignUsers() {
            return signUsers;
        }

        public static class SignUsersBean {
            private String emchatID;
            private String userNickName;
            private String userHeadPic;
            /**
             * signDate is kept as the raw text of the reply; nothing here parses it or checks its
             * format.
             */
            private String signDate;

            public String getEmchatID() {
                return emchatID;
            }

            public String getUserNickName() {
                return userNickName;
            }

            public String getUserHeadPic() {
                return userHeadPic;
            }

            public String getSignDate() {
                return signDate;
            }
        }
    }
}
