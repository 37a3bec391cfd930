package com.evrerel.universalapp.smarthome.devices.hemu.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * An open helper whose schema is given as SQL statements: those that create the database, and
 * those that bring it from an older version to the current one.
 */
public abstract class DatabaseOpenHelper extends SQLiteOpenHelper {

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public abstract String[] getCreateStatements();

    public abstract String[] getUpgradeStatements(int oldVersion, int newVersion);

    @Override
    public void onCreate(SQLiteDatabase db) {
        execAll(db, getCreateStatements());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        execAll(db, getUpgradeStatements(oldVersion, newVersion));
    }

    private static void execAll(SQLiteDatabase db, String[] statements) {
        if (statements == null) {
            return;
        }
        db.beginTransaction();
        try {
            for (String sql : statements) {
                db.execSQL(sql);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
