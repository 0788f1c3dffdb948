/*
 * Gson parses this in EntryCopd.getData. EntryCopd walks info, picks the entry whose
 * questionnaireMill equals its own mill, and parses that entry's questionnaireJson into
 * BeanCopdSave. CopdHisAdapter shows one row for each InfoBean.
 */
package pelravex.com.yihuxi.moudlecopd;

import java.util.List;

/**
 * Answer of /API/V2/getQuestionnaire: the user's saved questionnaires. CopdHis reads statuscode and
 * PingguHis reads type; "0" is success in both.
 */
public class BeanNetCopd {
    /**
     * EntryCopd accepts a response when either statuscode or type is "0", so a body that carries
     * only one of them still passes.
     */
    private String statuscode;
    private String type;
    private List<InfoBean> info;

    public String getStatuscode() {
        return statuscode;
    }

    public String getType() {
        return type;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Id of the questionnaire: the time it was started, in milliseconds.
         */
        private String questionnaireMill;
        /**
         * The saved BeanCopdSave as JSON.
         */
        private String questionnaireJson;

        public String getQuestionnaireMill() {
            return questionnaireMill;
        }

        public String getQuestionnaireJson() {
            return questionnaireJson;
        }
    }
}
