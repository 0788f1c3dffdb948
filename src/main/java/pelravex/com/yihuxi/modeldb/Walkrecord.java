/*
 * Stored row for one walk test, holding the level reached and its description.
 */
package pelravex.com.yihuxi.modeldb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One walk test result: the level reached and its description.
 */
@DatabaseTable(tableName = "walkrecord")
public class Walkrecord implements Serializable {

    /**
     * The database assigns this key on insert.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String level;
    @DatabaseField
    public String des;

    public Walkrecord() {
    }
}
