/*
 * Gson target for measurement statistics; info holds the totals and the patients with abnormal
 * readings, each with an emchatID that identifies that patient.
 */
package pelravex.com.yihuxi.moudledoctor.bean;

import java.util.List;

/**
 * Reply of /API/V2.1/dataStatistics: measurement and abnormal counts of one type in a date range,
 * the number of patients measured and the patients with abnormal readings.
 */
public class res_checkcount {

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
         * The totals arrive as strings, so callers show them as text or must parse them; a
         * non-numeric value fails only when parsed.
         */
        private String totalData;
        private String totalError;
        private String totalUser;
        private List<ErrorUsersBean> errorUsers;

        public String getTotalData() {
            return totalData;
        }

        public String getTotalError() {
            return totalError;
        }

        public String getTotalUser() {
            return totalUser;
        }

        public List<ErrorUsersBean> getErrorUsers() {
            return errorUsers;
        }

        /**
         * A patient with errorCount abnormal readings in the range.
         */
        public static class ErrorUsersBean {
            /**
             * errorCount is a string as well; emchatID is the same patient key that the other
             * reply beans here carry.
             */
            private String emchatID;
            private String userNickName;
            private String userHeadPic;
            private String errorCount;

            public String getEmchatID() {
                return emchatID;
            }

            public String getUserNickName() {
                return userNickName;
            }

            public String getUserHeadPic() {
                return userHeadPic;
            }

            public String getErrorCount() {
                return errorCount;
            }
        }
    }
}
