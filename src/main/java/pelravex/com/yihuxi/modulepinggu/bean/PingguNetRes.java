/*
 * Carries the saved assessment forms as the server returns them; each entry's form must be parsed
 * a second time from its questionnaireJson text before its type, score or verdict can be read.
 */
package pelravex.com.yihuxi.modulepinggu.bean;

import java.util.List;

/**
 * Reply of /API/V2/getQuestionnaire for the BMI, ACT, COPD-assessment and Epworth forms: each
 * entry carries its saved form as a JSON string (see {@link PingguFormInNet}).
 */
public class PingguNetRes {
    /** "0" on success */
    private String type;
    /**
     * Each entry pairs one form's JSON with its save time; there is no form type at this level, so
     * telling a BMI entry from an ACT or Epworth one needs that inner parse.
     */
    private List<InfoBean> info;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean {
        /** the saved form, a {@link PingguFormInNet} as JSON */
        private String questionnaireJson;
        /** milliseconds the form was saved at; also the form's key */
        private String questionnaireMill;

        public String getQuestionnaireJson() {
            return questionnaireJson;
        }

        public void setQuestionnaireJson(String questionnaireJson) {
            this.questionnaireJson = questionnaireJson;
        }

        public String getQuestionnaireMill() {
            return questionnaireMill;
        }

        public void setQuestionnaireMill(String questionnaireMill) {
            this.questionnaireMill = questionnaireMill;
        }
    }
}
