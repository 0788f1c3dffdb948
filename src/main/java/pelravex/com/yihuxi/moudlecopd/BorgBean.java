/*
 * A plain holder whose public fields BorgAdapter copies straight into its two text views.
 */
package pelravex.com.yihuxi.moudlecopd;

/**
 * One row of the Borg scale: its level and what the patient feels at it.
 */
public class BorgBean {
    public String level;
    public String desc;

    public BorgBean(String level, String desc) {
        this.level = level;
        this.desc = desc;
    }
}
