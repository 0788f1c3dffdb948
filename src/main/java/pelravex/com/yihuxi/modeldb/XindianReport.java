/*
 * Stored row and upload body for one ECG report. The report is keyed by uuid, which getuuId()
 * draws from the same generator as Measurerecord.
 */
package pelravex.com.yihuxi.modeldb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One ECG report: heart rates (avg, high, low), duration sec, result (-1 no abnormality and up,
 * see SystemConfig.xindainhubs), result text, the trace file (localpath on the phone, fileurl on
 * the server) and the samples of the trace (data, not stored in the table).
 * uuid is the key shared with the server; it sorts by creation time.
 */
@DatabaseTable(tableName = "xindianreport")
public class XindianReport implements Serializable {

    /**
     * The primary key is supplied by the app, not generated, so it must be set with getuuId()
     * before the row is stored. Storing a report with an existing uuid refers to the same row.
     */
    @DatabaseField(id = true)
    public String uuid;
    @DatabaseField
    public String date;
    @DatabaseField
    public String username;
    @DatabaseField
    public int upNet;
    @DatabaseField
    public int result;
    @DatabaseField
    public String resulttip;
    @DatabaseField
    public int avg;
    @DatabaseField
    public int high;
    @DatabaseField
    public int low;
    @DatabaseField
    public int sec;
    @DatabaseField
    public String fileurl;
    @DatabaseField
    public String localpath;
    /** "0" not handed on to the public health platform */
    @DatabaseField
    public String isUpload = "0";

    /**
     * Not a database field, so rows read from the table come back with this initialised empty list
     * rather than the samples.
     */
    public List<String> data = new ArrayList<>();

    public XindianReport() {
    }

    public String getuuId() {
        // Uses the same counter as measurement keys, so reports and measurements made in the same
        // millisecond still get distinct keys.
        uuid = Measurerecord.newUuid();
        return uuid;
    }
}
