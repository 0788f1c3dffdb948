/*
 * Carries one parsed prescription-check reply: a status string and a list of risk entries that are
 * read only through getters, since nothing here sets the fields. DataBean is Serializable, so a
 * single risk entry can travel in an Intent extra or a Bundle.
 */
package pelravex.com.yihuxi.modulehome.medicationlibrary.searchdrugmodel;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /API/V2.1/checkPrescription: status "success" and the risks found for the drugs of a
 * prescription (none: empty data). Each risk has a rule name, its description and a score out of
 * 100.
 */
public class CheckSuccessModel {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String ruleName;
        private String ruleDesc;
        private int score;

        public String getRuleName() {
            return ruleName;
        }

        public String getRuleDesc() {
            return ruleDesc;
        }

        public int getScore() {
            return score;
        }
    }
}
