package cn.dorvonor.sme.assistant.third.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database, opened once from BaseApplication.initDatabase.
 */
public class DBHelper {
    public static final String DB_NAME = "sme_assistant.db";
    public static final int DB_VERSION = 1;

    private static volatile DBHelper instance;

    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;

    private DBHelper() {
    }

    public static DBHelper getInstance() {
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    instance = new DBHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Opens (creating on first use) the database file; a second call keeps the open one.
     */
    public synchronized void open(Context context) {
        if (database != null && database.isOpen()) {
            return;
        }
        openHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        database = openHelper.getWritableDatabase();
    }

    public synchronized SQLiteDatabase getDatabase() {
        return database;
    }

    public synchronized void close() {
        if (openHelper != null) {
            openHelper.close();
        }
        database = null;
    }
}
