/*
 * Gson target listing a patient's devices. The list sits under result rather than info, unlike
 * most other replies here, and Gson maps it only by that name.
 */
package pelravex.com.yihuxi.moudledoctor.bean;

import java.util.List;

/**
 * Reply of /API/V2.1/selectEquipmentByUser: the devices bound to a patient.
 */
public class res_equipment {

    private String type;
    private String msg;
    private List<ResultBean> result;

    public String getType() {
        return type;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String equipmentCode;
        private String equipmentCodeSim;

        public String getEquipmentCode() {
            return equipmentCode;
        }

        public String getEquipmentCodeSim() {
            return equipmentCodeSim;
        }
    }
}
