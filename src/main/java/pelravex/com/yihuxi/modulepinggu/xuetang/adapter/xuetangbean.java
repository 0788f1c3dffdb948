/*
 * A plain data holder that other code fills and reads; every field is a public String, and hasdata
 * is its only logic.
 */
package pelravex.com.yihuxi.modulepinggu.xuetang.adapter;

import android.text.TextUtils;

/**
 * One day of a user's blood sugar history: the reading of each of the eight slots of the day
 * (SystemConfig.xuetangtime order), with its upload flag and local record id. An empty value
 * means no reading in that slot.
 */
public class xuetangbean {
    /**
     * Year and day are kept as text like the other fields, alongside the combined date string.
     */
    public String year;
    /** month, 1..12 */
    public String mouth;
    public String day;
    /** "yyyy-MM-dd" */
    public String date;

    /** reading early in the morning (slot 0), mmol/L; its isUpload flag and local record id */
    public String va_mor = "";
    /**
     * Every upload flag starts at "0", so a slot that was never filled still carries "0" and an
     * empty id.
     */
    public String va_mor_up = "0";
    public String va_mor_id = "";

    /** reading before breakfast (slot 1), mmol/L; its isUpload flag and local record id */
    public String va_b_bre = "";
    public String va_b_bre_up = "0";
    public String va_b_bre_id = "";

    /** reading after breakfast (slot 2), mmol/L; its isUpload flag and local record id */
    public String va_a_bre = "";
    public String va_a_bre_up = "0";
    public String va_a_bre_id = "";

    /** reading before lunch (slot 3), mmol/L; its isUpload flag and local record id */
    public String va_b_lau = "";
    public String va_b_lau_up = "0";
    public String va_b_lau_id = "";

    /** reading after lunch (slot 4), mmol/L; its isUpload flag and local record id */
    public String va_a_lau = "";
    public String va_a_lau_up = "0";
    public String va_a_lau_id = "";

    /** reading before dinner (slot 5), mmol/L; its isUpload flag and local record id */
    public String va_b_din = "";
    public String va_b_din_up = "0";
    public String va_b_din_id = "";

    /** reading after dinner (slot 6), mmol/L; its isUpload flag and local record id */
    public String va_a_din = "";
    public String va_a_din_up = "0";
    public String va_a_din_id = "";

    /** reading before sleep (slot 7), mmol/L; its isUpload flag and local record id */
    public String va_sleep = "";
    public String va_sleep_up = "0";
    public String va_sleep_id = "";

    /**
     * True when at least one slot of the day holds a reading.
     */
    public boolean hasdata() {
        // Only the eight value fields are checked; upload flags and ids do not count.
        // TextUtils.isEmpty treats both null and "" as no reading, so a day with only va_sleep =
        // "6.1" gives true.
        return !TextUtils.isEmpty(va_mor)
                || !TextUtils.isEmpty(va_b_bre)
                || !TextUtils.isEmpty(va_a_bre)
                || !TextUtils.isEmpty(va_b_lau)
                || !TextUtils.isEmpty(va_a_lau)
                || !TextUtils.isEmpty(va_b_din)
                || !TextUtils.isEmpty(va_a_din)
                || !TextUtils.isEmpty(va_sleep);
    }
}
