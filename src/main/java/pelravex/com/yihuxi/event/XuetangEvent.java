/*
 * Event from the blood sugar table that either edits a reading or deletes a record.
 */
package pelravex.com.yihuxi.event;

/**
 * Posted from the blood sugar table: either an edited value (va) for time slot testtime (index
 * of SystemConfig.xuetangtime), kf 1 after a meal and 0 fasting, of the record id; or a request
 * to delete the record id.
 */
public class XuetangEvent {
    public String va;
    public int testtime;
    public int kf;
    public String id;
    public boolean delete;

    public XuetangEvent(String va, int testtime, int kf, String id) {
        this.va = va;
        this.testtime = testtime;
        this.kf = kf;
        this.id = id;
        this.delete = false;
    }

    /**
     * This form leaves va null and testtime and kf at 0, so receivers must test delete before
     * reading the value fields.
     */
    public XuetangEvent(String id, boolean delete) {
        this.id = id;
        this.delete = delete;
    }
}
