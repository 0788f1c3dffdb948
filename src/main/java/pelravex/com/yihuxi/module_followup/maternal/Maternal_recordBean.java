/*
 * Holds a response made of a type string, a message and an InfoBean. InfoBean groups gravidaBean
 * records into four lists of first, other, post and post42 visits, plus a visit status. Each
 * gravidaBean carries one record's identifiers, two dates and an upload flag. Every value is a
 * String or a list, read and written only through plain getters and setters, with no defaults or
 * checks, so any field never set stays null. Maternal_recordAdapter reads thisFollowupVisitDate,
 * number and isUpload from each record.
 */
package pelravex.com.yihuxi.module_followup.maternal;

import java.util.List;

public class Maternal_recordBean {

    private String type;
    private String msg;
    private InfoBean info;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static, so it can be created without an enclosing Maternal_recordBean instance.
     */
    public static class InfoBean {

        private String visitStatus;
        /**
         * Each list stays null until its setter runs, and the getter returns the stored list
         * itself. Passing a null list to Maternal_recordAdapter makes its getCount throw.
         */
        private List<gravidaBean> firstVisit;
        private List<gravidaBean> otherVisit;
        private List<gravidaBean> postVisit;
        private List<gravidaBean> post42Visit;

        public List<gravidaBean> getOtherVisit() {
            return otherVisit;
        }

        public void setOtherVisit(List<gravidaBean> otherVisit) {
            this.otherVisit = otherVisit;
        }

        public List<gravidaBean> getPostVisit() {
            return postVisit;
        }

        public void setPostVisit(List<gravidaBean> postVisit) {
            this.postVisit = postVisit;
        }

        public List<gravidaBean> getFirstVisit() {
            return firstVisit;
        }

        public void setFirstVisit(List<gravidaBean> firstVisit) {
            this.firstVisit = firstVisit;
        }

        public List<gravidaBean> getPost42Visit() {
            return post42Visit;
        }

        public void setPost42Visit(List<gravidaBean> post42Visit) {
            this.post42Visit = post42Visit;
        }

        public String getVisitStatus() {
            return visitStatus;
        }

        public void setVisitStatus(String visitStatus) {
            this.visitStatus = visitStatus;
        }

        /**
         * One visit record; number stays a String, and the adapter splices it into its label as
         * is, without parsing.
         */
        public static class gravidaBean {

            private String number;
            private String patientId;
            private String doctorId;
            private String formNo;
            private String thisFollowupVisitDate;
            private String nextFollowupDate;
            /**
             * The adapter counts exactly "1" as uploaded; null or any other value counts as not
             * uploaded.
             */
            private String isUpload;

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getPatientId() {
                return patientId;
            }

            public void setPatientId(String patientId) {
                this.patientId = patientId;
            }

            public String getDoctorId() {
                return doctorId;
            }

            public void setDoctorId(String doctorId) {
                this.doctorId = doctorId;
            }

            public String getFormNo() {
                return formNo;
            }

            public void setFormNo(String formNo) {
                this.formNo = formNo;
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

            public String getIsUpload() {
                return isUpload;
            }

            public void setIsUpload(String isUpload) {
                this.isUpload = isUpload;
            }
        }
    }
}
