/*
 * A CursorLoader whose background query does not throw. Any Throwable from the query is logged,
 * kept in the public error field and turned into a null cursor, and a consumer that gets null can
 * read error for the cause.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import com.evrerel.universalapp.util.Logger2;

/**
 * 操作异常的Loader
 *
 */
public class CursorLoaderGraceful extends CursorLoader {
    private static final Logger2 LOGGER = Logger2.getLogger(CursorLoaderGraceful.class.getSimpleName());
    /**
     * Holds the last failure from a background load; nothing in this class resets it.
     */
    public Throwable error;

    public CursorLoaderGraceful(Context context) {
        super(context);
    }

    public CursorLoaderGraceful(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Cursor loadInBackground() {
        // Catching Throwable means Errors as well as exceptions end in a null cursor instead of
        // propagating out of the background load.
        try {
            return super.loadInBackground();
        } catch (Throwable e) {
            LOGGER.error(e.getMessage());
            error = e;
            return null;
        }
    }
}
