/*
 * Holds the decoded record-list reply as plain read-only data. The outer object carries type and
 * msg as sent, InfoBean carries the paging flags and the page's rows, and ListBean is one row.
 * There are only getters, so values can only come in through the private fields.
 */
package pelravex.com.yihuxi.module_stroke;

import java.util.List;

/**
 * Reply of /stroke/record/list: one page of a doctor's stroke screening records.
 */
public class StrokeRecordsBean {

    private String type;
    private String msg;
    private InfoBean info;

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private boolean isLastPage;
        private boolean hasNextPage;
        /**
         * Stays null when nothing fills it, so callers must check it before iterating.
         */
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One screening. status is "0" (not submitted) or "1" (submitted); userSex "0" is male;
         * createDate is "yyyy-MM-dd HH:mm:ss"; riskLevel is "0" low, "1" medium, "2" stroke.
         */
        public static class ListBean {
            /**
             * Every value is a string, codes and numbers alike, so status is compared as text with
             * "1". userAge must be parsed before any arithmetic.
             */
            private String status;
            private String patientId;
            private String userName;
            private String strokeBaseInfoId;
            private String userHeadPicture;
            private String userAge;
            private String userSex;
            private String followReason;
            /**
             * In this fixed-width, zero-padded format, comparing two createDate values as plain
             * text orders them by time.
             */
            private String createDate;
            private String riskLevel;

            public String getStatus() {
                return status;
            }

            public String getPatientId() {
                return patientId;
            }

            public String getUserName() {
                return userName;
            }

            public String getStrokeBaseInfoId() {
                return strokeBaseInfoId;
            }

            public String getUserHeadPicture() {
                return userHeadPicture;
            }

            public String getUserAge() {
                return userAge;
            }

            public String getUserSex() {
                return userSex;
            }

            public String getFollowReason() {
                return followReason;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getRiskLevel() {
                return riskLevel;
            }
        }
    }
}
