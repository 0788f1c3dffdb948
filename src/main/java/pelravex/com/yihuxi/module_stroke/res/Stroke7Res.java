/*
 * Holds the ECG page of a stroke screening inside a StrokeRes reply as five text fields; setters
 * only assign, and id has no setter, so it keeps the value from the reply.
 */
package pelravex.com.yihuxi.module_stroke.res;

/**
 * Reply of /stroke/heart/get: the ECG page of a stroke screening (page 7). checkTime is
 * "yyyy-MM-dd"; checkResult is "0" (normal) or "1"; abnormalType "0", "1" or "".
 */
public class Stroke7Res extends StrokeRes<Stroke7Res.InfoBean> {

    public static class InfoBean {
        private String id;
        private String checkTime;
        private String checkUser;
        private String checkResult;
        /**
         * abnormalType is independent of checkResult: setting checkResult to "0" leaves an earlier
         * abnormalType in place, so it must be set to "" separately.
         */
        private String abnormalType;

        public String getId() {
            return id;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(String checkTime) {
            this.checkTime = checkTime;
        }

        public String getCheckUser() {
            return checkUser;
        }

        public void setCheckUser(String checkUser) {
            this.checkUser = checkUser;
        }

        public String getCheckResult() {
            return checkResult;
        }

        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }

        public String getAbnormalType() {
            return abnormalType;
        }

        public void setAbnormalType(String abnormalType) {
            this.abnormalType = abnormalType;
        }
    }
}
