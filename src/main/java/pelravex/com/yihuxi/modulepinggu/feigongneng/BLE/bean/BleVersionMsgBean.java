/*
 * This class is a plain Gson target: every value, including the calibration offsets, stays a
 * String as received, and nothing here parses or checks it.
 */
package pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.bean;

/**
 * Newest firmware version of the lung-function meter and the calibration offsets that go with it,
 * as the vendor's version service sends them in its "object" field (Gson field names).
 */
public class BleVersionMsgBean {

    /**
     * Renaming any of these fields breaks the JSON mapping, because Gson matches keys to field
     * names.
     */
    private String deviceCversionB1;
    private String pefCalibration;
    private String fvcCalibration;
    private String fev1Calibration;

    /**
     * Gson builds the object through this empty constructor and then sets the fields directly, so
     * keys missing from the JSON leave their fields null.
     */
    public BleVersionMsgBean() {
    }

    public String getDeviceCversionB1() {
        return deviceCversionB1;
    }

    public void setDeviceCversionB1(String deviceCversionB1) {
        this.deviceCversionB1 = deviceCversionB1;
    }

    public String getPefCalibration() {
        return pefCalibration;
    }

    public void setPefCalibration(String pefCalibration) {
        this.pefCalibration = pefCalibration;
    }

    public String getFvcCalibration() {
        return fvcCalibration;
    }

    public void setFvcCalibration(String fvcCalibration) {
        this.fvcCalibration = fvcCalibration;
    }

    public String getFev1Calibration() {
        return fev1Calibration;
    }

    public void setFev1Calibration(String fev1Calibration) {
        this.fev1Calibration = fev1Calibration;
    }

    @Override
    public String toString() {
        // Null fields appear as the text "null" in this output.
        return "BleVersionMsgBean{deviceCversionB1=" + deviceCversionB1
                + ", pefCalibration=" + pefCalibration
                + ", fvcCalibration=" + fvcCalibration
                + ", fev1Calibration=" + fev1Calibration + "}";
    }
}
