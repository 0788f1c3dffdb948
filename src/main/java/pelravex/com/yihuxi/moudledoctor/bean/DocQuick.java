/*
 * ORMLite table row; id is generated on insert, and username ties each entry to a doctor.
 */
package pelravex.com.yihuxi.moudledoctor.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A quick text a doctor keeps locally; type 1 = a visiting place.
 */
@DatabaseTable(tableName = "docquick")
public class DocQuick {

    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String username;
    @DatabaseField
    public String content;
    @DatabaseField
    public int type;

    /**
     * ORMLite needs this no-argument constructor to build rows from query results.
     */
    public DocQuick() {
    }
}
