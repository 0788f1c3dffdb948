/*
 * Stored row and upload body for one measurement of any kind; only the fields of its type are
 * filled. A record is keyed by uuid. getuuId() gives a new time-ordered key, while
 * getxuetangUUID() builds a fixed key per user, day and slot for blood sugar, so a second reading
 * of a slot reuses the same key. getxuetangmill() turns date into milliseconds for comparing
 * readings. newUuid() is shared with XindianReport.
 */
package pelravex.com.yihuxi.modeldb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One local measurement, also sent as is (Gson) in the upload lists.
 * type: 0 blood pressure, 1 blood sugar, 2 blood oxygen, 4-20 and 23-26 biochemistry / urine,
 * 21 temperature, 22 lung function. upNet 0 = not yet uploaded, 1 = on the server.
 * uuid is the record's key shared with the server (the server's id for records that came from
 * it); id is the local row number.
 */
@DatabaseTable(tableName = "measurerecord")
public class Measurerecord implements Serializable {

    @DatabaseField(generatedId = true)
    public int id;
    /**
     * Unique, so inserting a second row with an existing uuid fails. For blood sugar this keeps a
     * single row per user, day and slot.
     */
    @DatabaseField(unique = true)
    public String uuid;
    @DatabaseField
    public int type;
    @DatabaseField
    public String date;
    @DatabaseField
    public String username;
    @DatabaseField
    public int upNet;
    /** "0" not handed on to the public health platform */
    @DatabaseField
    public String isUpload = "0";
    /** grade index sent with an upload (see SystemConfig) */
    @DatabaseField
    public String hub;

    // blood pressure / oxygen
    @DatabaseField
    public String highhanded;
    @DatabaseField
    public String lowpressure;
    @DatabaseField
    public String heartrate;
    @DatabaseField
    public String oxygen;

    // blood sugar
    @DatabaseField
    public String bloodsugar;
    /** 0 fasting, 1 after a meal */
    @DatabaseField
    public int bsbefore;
    /** index of SystemConfig.xuetangtime */
    @DatabaseField
    public int xuetangtime;
    /** measuring time in milliseconds, to tell the newer of two readings of a slot */
    @DatabaseField
    public String xuetang_mill;

    // temperature
    @DatabaseField
    public String temperature;

    // biochemistry / urine
    @DatabaseField
    public String value;
    @DatabaseField
    public String unit;
    @DatabaseField
    public int result;
    @DatabaseField
    public String shegnhuaID;

    // lung function
    @DatabaseField
    public String FEV1;
    @DatabaseField
    public String FVC;
    @DatabaseField
    public String PEF;
    @DatabaseField
    public float fevper;
    @DatabaseField
    public float fvcper;
    @DatabaseField
    public float pefper;
    @DatabaseField
    public String high;
    @DatabaseField
    public String age;
    @DatabaseField
    public String weight;

    /** the login token sent with an upload; not stored */
    public String token;

    public Measurerecord() {
    }

    /**
     * Gives the record a new key that sorts by creation time (milliseconds + a running number, so
     * records made in the same millisecond, such as a strip's eleven results, get different keys).
     */
    public String getuuId() {
        // Each call replaces the key, so it must be called once per new record, never on one that
        // is already stored or uploaded.
        uuid = newUuid();
        return uuid;
    }

    /**
     * Blood sugar records have one reading per user, day and time slot, so their key is made of
     * those: user_yyyy-MM-dd_slot.
     */
    public String getxuetangUUID(String date, int time, String username) {
        // The date is cut to its first 10 characters (the yyyy-MM-dd part), used whole if shorter,
        // and null becomes empty. For example, user u1, slot 3 and a null date give u1__3.
        String day = date == null ? "" : (date.length() >= 10 ? date.substring(0, 10) : date);
        uuid = username + "_" + day + "_" + time;
        return uuid;
    }

    /** Sets xuetang_mill from date ("yyyy-MM-dd HH:mm"), or the current time if it does not parse. */
    public String getxuetangmill() {
        xuetang_mill = String.valueOf(millisOf(date));
        return xuetang_mill;
    }

    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    static String newUuid() {
        // The key is the current milliseconds followed by a four-digit counter. A counter value of
        // 7 adds 0007, and 12345 adds 2345, since only the last four digits are kept.
        return System.currentTimeMillis() + String.format(Locale.US, "%04d", SEQUENCE.getAndIncrement() % 10000);
    }

    static long millisOf(String date) {
        if (date != null) {
            // The longest pattern is tried first. parse() accepts a matching prefix and ignores
            // the rest, so trying yyyy-MM-dd first would drop the time of a full timestamp.
            String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
            for (String pattern : patterns) {
                try {
                    // A new formatter is made per attempt because SimpleDateFormat is not
                    // thread-safe. The locale affects only formatting symbols, and the device time
                    // zone is used.
                    return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
                } catch (ParseException ignored) {
                }
            }
        }
        // A null or unparsable date falls back to the current time, never an error.
        return System.currentTimeMillis();
    }
}
