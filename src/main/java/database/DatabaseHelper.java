/*
 * Opens the single clockwork.db database and builds its tables from the DAOs: onCreate runs each
 * DAO's create statement, and onUpgrade drops every table and then recreates them. getInstance
 * keeps one helper, replacing it when a different application context object is passed.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.clock.dao.RawClockTimestampDao;
import app.clock.dao.ReaderBadgeAccessRuleDao;
import app.dao.PersistentDao;

/**
 * The app's one SQLite database; its tables are described by the DAOs.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "clockwork.db";

    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;

    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /** One helper per application context, so one per process. */
    public static synchronized DatabaseHelper getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        // The comparison is by identity, so only a different application context object leads to a
        // new helper.
        if (instance == null || instance.context != applicationContext) {
            instance = new DatabaseHelper(applicationContext);
        }
        return instance;
    }

    private PersistentDao<?>[] daos() {
        try {
            // The DAO constructors throw checked exceptions, which the SQLiteOpenHelper callbacks
            // cannot declare, so they are wrapped in IllegalStateException.
            return new PersistentDao<?>[] { new RawClockTimestampDao(context),
                    new ReaderBadgeAccessRuleDao(context) };
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (PersistentDao<?> dao : daos()) {
            db.execSQL(dao.createTableSql());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before recreating means every stored timestamp and access rule is lost on a
        // version change.
        for (PersistentDao<?> dao : daos()) {
            db.execSQL(dao.dropTableSql());
        }
        onCreate(db);
    }
}
