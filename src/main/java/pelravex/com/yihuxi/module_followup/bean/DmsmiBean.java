/*
 * Lets Gson read one patient's list of chronic follow-ups. FollowReply supplies type and msg, and
 * info holds the rows plus the next visit date. Unlike DmidetailBean, every date here is a string,
 * so a missing date stays null and never turns into 0.
 */
package pelravex.com.yihuxi.module_followup.bean;

import java.util.List;

/**
 * Reply of the chronic follow-up history lists (/API/V2.1/followUp/history/list,
 * /v2.1/dmsmi/history/list).
 */
public class DmsmiBean extends FollowReply<DmsmiBean.InfoBean> {
    public static class InfoBean {
        /**
         * Null when the key is absent and empty for []; each row is one earlier visit.
         */
        private List<HistoryBean> history;
        /**
         * The next visit for the patient as a whole, separate from each row's own
         * nextFollowupDate.
         */
        private String nextFollowupDate;

        public List<HistoryBean> getHistory() {
            return history;
        }

        public void setHistory(List<HistoryBean> history) {
            this.history = history;
        }

        public String getNextFollowupDate() {
            return nextFollowupDate;
        }

        public void setNextFollowupDate(String nextFollowupDate) {
            this.nextFollowupDate = nextFollowupDate;
        }

        /**
         * One history row. Hypertension and diabetes rows carry formNo, mental disease rows
         * smiFormNo. isUpload "1" means sent to the public-health platform.
         */
        public static class HistoryBean {
            /**
             * Public while the other fields are private; Gson fills both kinds, so this only
             * changes how callers reach it.
             */
            public String formNo;
            private String smiFormNo;
            /**
             * A string, so "1" has to be matched with equals; null when the key is absent.
             */
            private String isUpload;
            private String thisFollowupVisitDate;
            private String nextFollowupDate;
            private String followupVisitDoctorName;

            public String getSmiFormNo() {
                return smiFormNo;
            }

            public void setSmiFormNo(String smiFormNo) {
                this.smiFormNo = smiFormNo;
            }

            public String getIsUpload() {
                return isUpload;
            }

            public void setIsUpload(String isUpload) {
                this.isUpload = isUpload;
            }

            public String getThisFollowupVisitDate() {
                return thisFollowupVisitDate;
            }

            public void setThisFollowupVisitDate(String thisFollowupVisitDate) {
                this.thisFollowupVisitDate = thisFollowupVisitDate;
            }

            public String getNextFollowupDate() {
                return nextFollowupDate;
            }

            public void setNextFollowupDate(String nextFollowupDate) {
                this.nextFollowupDate = nextFollowupDate;
            }

            public String getFollowupVisitDoctorName() {
                return followupVisitDoctorName;
            }

            public void setFollowupVisitDoctorName(String followupVisitDoctorName) {
                this.followupVisitDoctorName = followupVisitDoctorName;
            }
        }
    }
}
