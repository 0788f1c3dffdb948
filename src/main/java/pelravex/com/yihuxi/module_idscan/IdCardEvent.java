/*
 * Carries the outcome of one ID card scan from the scan screen to whoever listens on the event
 * bus.
 */
package pelravex.com.yihuxi.module_idscan;

/**
 * Result of an ID card scan: success, and on success the name, ID number, sex ("男"/"女"),
 * birth date (yyyyMMdd) and address read from the card's front.
 */
public class IdCardEvent {
    public boolean success;
    public String name;
    public String num;
    public String sex;
    public String birth;
    public String address;

    /**
     * Failure outcome: all text fields stay null.
     */
    public IdCardEvent(boolean success) {
        this.success = success;
    }

    /**
     * Used only for a successful read, so success is always true here. Missing card fields arrive
     * as "" rather than null.
     */
    public IdCardEvent(String name, String num, String sex, String birth, String address) {
        this.success = true;
        this.name = name;
        this.num = num;
        this.sex = sex;
        this.birth = birth;
        this.address = address;
    }
}
