/*
 * This class is an immutable record of one reading. Every value is held as a String with no
 * parsing, and since there are no setters it is fixed once built.
 */
package pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.bean;

/**
 * One measurement as the meter reports it: PEF (L/min), FEV1 and FVC (L) as text, and the age,
 * height, weight, gender and date the meter measured with.
 */
public class PefDataFromBleBean {

    private String pefValue;
    private String fev1Value;
    private String fvcValue;
    private String age;
    private String height;
    private String weight;
    private String gender;
    private String date;

    /**
     * All eight parameters are Strings, so passing them in the wrong order still compiles; keep
     * the order pef, FEV1, FVC, age, height, weight, gender, date. Null arguments are stored as
     * they are.
     */
    public PefDataFromBleBean(String pefValue, String fev1Value, String fvcValue, String age,
                              String height, String weight, String gender, String date) {
        this.pefValue = pefValue;
        this.fev1Value = fev1Value;
        this.fvcValue = fvcValue;
        this.age = age;
        this.height = height;
        this.weight = weight;
        this.gender = gender;
        this.date = date;
    }

    public String getPefValue() {
        return pefValue;
    }

    public String getFev1Value() {
        return fev1Value;
    }

    public String getFvcValue() {
        return fvcValue;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getGender() {
        return gender;
    }

    public String getDate() {
        return date;
    }
}
