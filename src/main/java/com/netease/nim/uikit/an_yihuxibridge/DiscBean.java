/*
 * Maps the reply for a discussion group's profile: type and msg carry the status, and result holds
 * the group record, whose fields all arrive as strings. Callers read the group through
 * getResult(), which stays null when the reply has no result object, so check it before reading
 * fields.
 */
package com.netease.nim.uikit.an_yihuxibridge;

public class DiscBean {


    /**
     * type : 200
     * msg : ok
     * result : {"createDate":1512378952000,"pssedDate":"2017-12-04","userDes":"测试专用","id":"ff80808160234d4f0160234daaa80008","groupTarget":"TEST","userClinical":"\"其他\""}
     */

    private String type;
    private String msg;
    /**
     * Null until the parser or setResult fills it; nothing in this class creates it.
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Group record; fields absent from a reply, such as createBy and userEmchatId in the sample
     * above, stay null.
     */
    public static class ResultBean {
        /**
         * createDate : 1512378952000
         * pssedDate : 2017-12-04
         * userDes : 测试专用
         * id : ff80808160234d4f0160234daaa80008
         * groupTarget : TEST
         * userClinical : "其他"
         */

        private String createDate;
        /**
         * A formatted day string kept apart from createDate; this class does not keep the two in
         * step.
         */
        private String pssedDate;
        private String userDes;
        private String createBy;
        private String id;
        private String userEmchatId;
        private String groupTarget;
        /**
         * The sample value keeps its own quote characters inside the string, and display code sees
         * them unless it strips them.
         */
        private String userClinical;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserEmchatId() {
            return userEmchatId;
        }

        public void setUserEmchatId(String userEmchatId) {
            this.userEmchatId = userEmchatId;
        }

        public String getPssedDate() {
            return pssedDate;
        }

        public void setPssedDate(String pssedDate) {
            this.pssedDate = pssedDate;
        }

        /**
         * Returns the raw text; the sample reply sends a millisecond timestamp here, so parse it
         * to a long before building a date.
         */
        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getUserDes() {
            return userDes;
        }

        public void setUserDes(String userDes) {
            this.userDes = userDes;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getGroupTarget() {
            return groupTarget;
        }

        public void setGroupTarget(String groupTarget) {
            this.groupTarget = groupTarget;
        }

        public String getUserClinical() {
            return userClinical;
        }

        public void setUserClinical(String userClinical) {
            this.userClinical = userClinical;
        }
    }
}
