/*
 * Decoded form of the open-screening reply, read through getters only. tabState has the shape
 * AdapterUserRecords renders: one flag per section, in StrokeContent.TITLES order.
 */
package pelravex.com.yihuxi.module_stroke.res;

import java.util.List;

/**
 * Reply of /stroke/isSubmit: the screening a doctor has open for a patient. tabState has one
 * entry per screening section, in page order; 1 marks a section that is not filled in yet.
 */
public class IsSubmit extends StrokeRes<IsSubmit.InfoBean> {

    public static class InfoBean {
        private String strokeBaseInfoId;
        private String patientId;
        /**
         * May be null; AdapterUserRecords then shows no rows.
         */
        private List<Integer> tabState;

        public String getStrokeBaseInfoId() {
            return strokeBaseInfoId;
        }

        public String getPatientId() {
            return patientId;
        }

        public List<Integer> getTabState() {
            return tabState;
        }
    }
}
