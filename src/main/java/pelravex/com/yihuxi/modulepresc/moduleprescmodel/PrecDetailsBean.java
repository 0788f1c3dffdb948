/*
 * Maps the single-prescription answer, whose info is one object rather than a list.
 */
package pelravex.com.yihuxi.modulepresc.moduleprescmodel;

/**
 * Answer of /API/V2.1/getPrescription: one prescription.
 */
public class PrecDetailsBean {
    private String statuscode;
    /**
     * Carries the task fields through the inherited InfoBean.
     */
    private InfoBean info;

    public String getStatuscode() {
        return statuscode;
    }

    public InfoBean getInfo() {
        return info;
    }

    /** The prescription, with the fields of a medication task. */
    public static class InfoBean extends DrugTaskModel.InfoBean {
    }
}
