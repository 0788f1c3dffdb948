/*
 * Carries one parsed drug-search reply. SearchMedicationActivity reads it through Gson, compares
 * status with "success" and turns data into the rows of its list. The instructionId of a DataBean
 * is what a tap forwards, either back to the caller or to the detail screen.
 */
package pelravex.com.yihuxi.modulehome.medicationlibrary.searchdrugmodel;

import java.util.List;

/**
 * Answer of /API/V2.1/searchDrug: status "success" and the drugs whose name contains the keyword:
 * code (bwm), name, specification and the id of its package insert (instructionId).
 */
public class SearchDrugModel {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bwm;
        private String drugName;
        private String spec;
        private String instructionId;

        public String getBwm() {
            return bwm;
        }

        public String getDrugName() {
            return drugName;
        }

        public String getSpec() {
            return spec;
        }

        public String getInstructionId() {
            return instructionId;
        }
    }
}
