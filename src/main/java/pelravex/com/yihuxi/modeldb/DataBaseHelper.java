/*
 * The app's single ORMLite helper over one SQLite file. getHelper() creates it once on the
 * application context. Each getter opens its table's Dao on first use and caches it. onCreate
 * creates every class in TABLES. onUpgrade drops them all and recreates them, so any version
 * change empties the local data. close() clears the cached Daos so the next getter call opens new
 * ones.
 */
package pelravex.com.yihuxi.modeldb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import pelravex.com.yihuxi.moudledoctor.bean.DocQuick;
import pelravex.com.yihuxi.moudleknowledge.bean.bean_knowledge;

/**
 * The app's local database: measurements, ECG reports, favourite articles, walk tests and the
 * doctor's quick texts. One helper for the whole app ({@link #getHelper(Context)}).
 */
public class DataBaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "yihuxi_doctor.db";
    /**
     * Raising this runs onUpgrade on installed apps, which drops and recreates every table with
     * all its rows.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * The same array drives both creation and dropping, so a table added here is handled by both
     * without further changes.
     */
    private static final Class<?>[] TABLES = {Measurerecord.class, XindianReport.class,
            bean_knowledge.class, Walkrecord.class, DocQuick.class};

    private static DataBaseHelper instance;

    private Dao<Measurerecord, Integer> measureDao;
    private Dao<XindianReport, String> xinDianDao;
    private Dao<bean_knowledge, Integer> knoDao;
    private Dao<Walkrecord, Integer> walkDao;
    private Dao<DocQuick, Integer> docQuickDao;

    private DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so two threads cannot each build a helper. The application context is used so
     * the helper never holds on to an Activity.
     */
    public static synchronized DataBaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DataBaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                // createTableIfNotExists makes a repeated onCreate, such as the one onUpgrade
                // triggers, harmless for tables that still exist.
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // The checked SQLException cannot escape the overridden signature, so it is rethrown
            // unchecked with the cause kept.
            throw new IllegalStateException("cannot create the local tables", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true flag ignores errors, so a table that is already missing does not stop
                // the rest from being dropped.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("cannot upgrade the local tables", e);
        }
        // Recreation runs only after every drop has succeeded, so the tables come back with the
        // current class layouts.
        onCreate(database, connectionSource);
    }

    /**
     * The Dao is opened once and then cached. Synchronized so concurrent first calls do not open
     * it twice; the other getters follow the same pattern.
     */
    public synchronized Dao<Measurerecord, Integer> getMeasureDao() {
        if (measureDao == null) {
            measureDao = dao(Measurerecord.class);
        }
        return measureDao;
    }

    public synchronized Dao<XindianReport, String> getXinDianDao() {
        if (xinDianDao == null) {
            xinDianDao = dao(XindianReport.class);
        }
        return xinDianDao;
    }

    public synchronized Dao<bean_knowledge, Integer> getKnoDao() {
        if (knoDao == null) {
            knoDao = dao(bean_knowledge.class);
        }
        return knoDao;
    }

    public synchronized Dao<Walkrecord, Integer> getWalkDao() {
        if (walkDao == null) {
            walkDao = dao(Walkrecord.class);
        }
        return walkDao;
    }

    public synchronized Dao<DocQuick, Integer> getDocQuickDao() {
        if (docQuickDao == null) {
            docQuickDao = dao(DocQuick.class);
        }
        return docQuickDao;
    }

    /**
     * Generic wrapper around getDao that lets each getter assign its typed Dao without a cast and
     * turns SQLException into an unchecked failure.
     */
    private <D extends Dao<T, ?>, T> D dao(Class<T> clazz) {
        try {
            return getDao(clazz);
        } catch (SQLException e) {
            throw new IllegalStateException("cannot open the table of " + clazz.getSimpleName(), e);
        }
    }

    @Override
    public void close() {
        // The cached Daos belong to the closed connection, so they are cleared and the getters
        // reopen them on next use.
        super.close();
        measureDao = null;
        xinDianDao = null;
        knoDao = null;
        walkDao = null;
        docQuickDao = null;
    }
}
