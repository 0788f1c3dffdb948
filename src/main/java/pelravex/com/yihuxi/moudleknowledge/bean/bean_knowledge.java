/*
 * Serves both as one article decoded from the list reply and as an OrmLite row of table
 * bean_knowledge, so the same object can be stored as a favourite and read back.
 */
package pelravex.com.yihuxi.moudleknowledge.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One article of the knowledge list (server fields f02 title, f03 picture path, f04 article
 * URL or path, f05 source, f07 type tag, "0" none), also kept locally as a favourite of the
 * account usernmae.
 */
@DatabaseTable(tableName = "bean_knowledge")
public class bean_knowledge implements Serializable {

    /**
     * The row key is assigned by the database on insert, not taken from the article fields.
     */
    @DatabaseField(generatedId = true)
    public int localid;
    @DatabaseField
    public String f02;
    @DatabaseField
    public String f03;
    @DatabaseField
    public String f04;
    @DatabaseField
    public String f05;
    @DatabaseField
    public String f07;
    /** account whose favourite this is */
    @DatabaseField
    public String usernmae;

    /**
     * OrmLite builds the rows it reads back from the table through this empty constructor.
     */
    public bean_knowledge() {
    }
}
