/*
 * This is a mutable holder filled through setters before a measurement. It does no checking or
 * unit conversion, so values are kept exactly as they were set.
 */
package pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.bean;

/**
 * The patient data the meter needs before a measurement: detection number, sale channel, device
 * number, birth date, height (cm), weight (kg), the predicted PEF (L/min), FEV1 and FVC (L) and the
 * gender (0 male, 1 female). MessageManager sends it to the meter when the meter identifies itself.
 */
public class HolderBean {

    /**
     * The numeric fields start at 0 until set, so an unfilled bean carries zero height, weight and
     * predicted values, and gender 0.
     */
    private int detectedNo;
    private int saleChannel;
    /**
     * The two text fields start as empty strings rather than null, but their setters accept null
     * and store it.
     */
    private String devieceNo = "";
    private String birthdate = "";
    private int height;
    private int weight;
    /**
     * The predicted PEF is a whole number, while FEV1 and FVC keep their fractions as floats.
     */
    private int pef;
    private float fev1;
    private float fvc;
    /**
     * Nothing enforces the 0/1 meaning; any int is stored.
     */
    private int gender;

    public HolderBean() {
    }

    public int getDetectedNo() {
        return detectedNo;
    }

    public void setDetectedNo(int detectedNo) {
        this.detectedNo = detectedNo;
    }

    public int getSaleChannel() {
        return saleChannel;
    }

    public void setSaleChannel(int saleChannel) {
        this.saleChannel = saleChannel;
    }

    public String getDevieceNo() {
        return devieceNo;
    }

    public void setDevieceNo(String devieceNo) {
        this.devieceNo = devieceNo;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getPef() {
        return pef;
    }

    public void setPef(int pef) {
        this.pef = pef;
    }

    public float getFev1() {
        return fev1;
    }

    public void setFev1(float fev1) {
        this.fev1 = fev1;
    }

    public float getFvc() {
        return fvc;
    }

    public void setFvc(float fvc) {
        this.fvc = fvc;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    @Override
    public String toString() {
        // This builds a one-line dump of all ten fields in declaration order, suitable for
        // logging.
        return "HolderBean{detectedNo=" + detectedNo + ", saleChannel=" + saleChannel
                + ", devieceNo=" + devieceNo + ", birthdate=" + birthdate + ", height=" + height
                + ", weight=" + weight + ", pef=" + pef + ", fev1=" + fev1 + ", fvc=" + fvc
                + ", gender=" + gender + "}";
    }
}
