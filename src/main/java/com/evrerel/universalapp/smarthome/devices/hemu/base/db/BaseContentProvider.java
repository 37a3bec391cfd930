package com.evrerel.universalapp.smarthome.devices.hemu.base.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * A content provider over one SQLite database whose URIs each map to a table. The subclass names
 * the database (it may change with the signed-in account), its version, the table and MIME type of
 * each URI, and the open helper.
 */
public abstract class BaseContentProvider extends ContentProvider {

    private DatabaseOpenHelper openHelper;
    private String openName;

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public abstract String getUriType(Uri uri);

    public abstract String getTableName(Uri uri);

    public abstract DatabaseOpenHelper getDatabaseOpenHelper(Context context, String databaseName, int version);

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The helper of the current database name, opened again when the name has changed.
     */
    public synchronized SQLiteDatabase getDatabase() {
        String name = getDatabaseName();
        if (openHelper == null || !name.equals(openName)) {
            if (openHelper != null) {
                openHelper.close();
            }
            openHelper = getDatabaseOpenHelper(getContext(), name, getDatabaseVersion());
            openName = name;
        }
        return openHelper.getWritableDatabase();
    }

    private String requireTable(Uri uri) {
        String table = getTableName(uri);
        if (table == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    private void notifyChange(Uri uri) {
        Context context = getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public String getType(Uri uri) {
        return getUriType(uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = requireTable(uri);
        return getDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = requireTable(uri);
        long rowId = getDatabase().insert(table, null, values);
        if (rowId < 0) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table = requireTable(uri);
        SQLiteDatabase db = getDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (db.insert(table, null, value) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = requireTable(uri);
        int count = getDatabase().delete(table, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = requireTable(uri);
        int count = getDatabase().update(table, values, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }
}
