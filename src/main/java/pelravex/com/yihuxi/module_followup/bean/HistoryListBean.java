/*
 * Holds a parsed visit-history reply whose payload, typed as InfoBean, carries a list of
 * VistListBean rows, one per recorded visit of one child. Every row value is kept as a String
 * exactly as set. No getter or setter converts, validates or copies anything, so callers read rows
 * through getVistList and compare codes such as monthMark as text.
 */
package pelravex.com.yihuxi.module_followup.bean;

import java.util.List;

/**
 * Reply of /v2.1/chv/history/list: the child's visit records.
 */
public class HistoryListBean extends FollowReply<HistoryListBean.InfoBean> {
    public static class InfoBean {
        /**
         * Stays null until setVistList is called, so a reply with no list leaves it null rather
         * than empty; callers must check for both null and size zero.
         */
        private List<VistListBean> vistList;

        /**
         * Returns the same List reference that was set, so adding or removing rows through it
         * changes this bean.
         */
        public List<VistListBean> getVistList() {
            return vistList;
        }

        public void setVistList(List<VistListBean> vistList) {
            this.vistList = vistList;
        }

        /**
         * monthMark: "12" newborn visit, "0"-"3" within one year, "4"-"7" one to two years,
         * "8"-"11" three to six years.
         */
        public static class VistListBean {
            private String formNo;
            /**
             * Because monthMark is text it must be compared with equals, and sorting it as strings
             * puts "10", "11" and "12" before "2"; convert each value with Integer.parseInt first
             * to get numeric order.
             */
            private String monthMark;
            private String isUpload;
            private String patientId;
            private String thisVisitDate;
            private String nextVisitDate;
            private String visitDoctorName;

            public String getFormNo() {
                return formNo;
            }

            public void setFormNo(String formNo) {
                this.formNo = formNo;
            }

            public String getMonthMark() {
                return monthMark;
            }

            public void setMonthMark(String monthMark) {
                this.monthMark = monthMark;
            }

            public String getIsUpload() {
                return isUpload;
            }

            public void setIsUpload(String isUpload) {
                this.isUpload = isUpload;
            }

            public String getPatientId() {
                return patientId;
            }

            public void setPatientId(String patientId) {
                this.patientId = patientId;
            }

            public String getThisVisitDate() {
                return thisVisitDate;
            }

            public void setThisVisitDate(String thisVisitDate) {
                this.thisVisitDate = thisVisitDate;
            }

            public String getNextVisitDate() {
                return nextVisitDate;
            }

            public void setNextVisitDate(String nextVisitDate) {
                this.nextVisitDate = nextVisitDate;
            }

            public String getVisitDoctorName() {
                return visitDoctorName;
            }

            public void setVisitDoctorName(String visitDoctorName) {
                this.visitDoctorName = visitDoctorName;
            }
        }
    }
}
