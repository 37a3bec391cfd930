/*
 * Content provider for the camera tables, with the database file chosen per account.
 * setAccountName points the shared ProviderUris at an authority built from the package name,
 * stores "<account>_hemu.db" in the "HeMuDatabase" preferences and registers the URI patterns.
 * getDatabaseName reads that file name back, while getTableName and getUriType map matched URIs to
 * tables and MIME types. Until setAccountName has registered the patterns, no URI matches and both
 * lookups return null.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;
import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.devices.hemu.base.db.BaseContentProvider;
import com.evrerel.universalapp.smarthome.devices.hemu.base.db.DatabaseOpenHelper;
import com.evrerel.universalapp.smarthome.util.SharedPreferencesHelper;

public class HeMuProvider extends BaseContentProvider {

    /**
     * Static, so every provider instance shares it; codes 1, 3 and 5 mean a whole table and 2, 4
     * and 6 mean one row addressed by a numeric id.
     */
    public static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);


    public static void setAccountName(Context context, String account) {

        if (null == context) {
            return;
        }

        // A null or empty account gives the file name "_hemu.db".
        if (TextUtils.isEmpty(account)) {
            account = "";
        }

        ProviderUris.authority = context.getPackageName() + ".hemu.provider";
        ProviderUris.baseUri = Uri.parse(

                ContentResolver.SCHEME_CONTENT + "://" + ProviderUris.authority);
        ProviderUris.ScreenshotUri.uri = Uri.withAppendedPath(ProviderUris.baseUri, "screenshot");
        ProviderUris.NoticeUri.uri = Uri.withAppendedPath(ProviderUris.baseUri, "notice");
        ProviderUris.PtzShortcutUri.uri = Uri.withAppendedPath(ProviderUris.baseUri, "ptzshortcut");

        SharedPreferencesHelper.PrefsEditor prefs = SharedPreferencesHelper.getPreferences(context, "HeMuDatabase");
        // Without preferences, the Uris are already updated, but no file name is stored and no
        // patterns are registered.
        if (null == prefs) {
            return;
        }

        prefs.putString("databaseName", account + "_hemu.db");

        uriMatcher.addURI(ProviderUris.authority, "screenshot", 1);//获取匹配所有
        uriMatcher.addURI(ProviderUris.authority, "screenshot/#", 2);//获取匹配单个
        uriMatcher.addURI(ProviderUris.authority, "notice", 3);
        uriMatcher.addURI(ProviderUris.authority, "notice/#", 4);
        uriMatcher.addURI(ProviderUris.authority, "ptzshortcut", 5);
        uriMatcher.addURI(ProviderUris.authority, "ptzshortcut/#", 6);
    }

    /**
     * Falls back to "hemu.db" when there is no context, no preferences or no stored name, so a
     * file name is available even before setAccountName has run.
     */
    public final String getAccountDatabaseName() {

        Context context = this.getContext();
        if (context == null) {

            return "hemu.db";
        }

        SharedPreferencesHelper.PrefsEditor prefs = SharedPreferencesHelper.getPreferences(context, "HeMuDatabase");
        if (null == prefs) {

            return "hemu.db";
        }

        return prefs.getString("databaseName", "hemu.db");
    }

    @Override
    public String getDatabaseName() {

        return getAccountDatabaseName();
    }

    @Override
    public int getDatabaseVersion() {

        // Matches the version 3 schema in HeMuOpenHelper; raising it needs matching upgrade
        // statements there.
        return 3;
    }

    @Override
    public DatabaseOpenHelper getDatabaseOpenHelper(Context context, String dbName, int version) {

        return new HeMuOpenHelper(context, dbName, version);
    }

    @Override
    public String getTableName(Uri uri) {

        String name = null;
        // A URI like ".../screenshot/5" matches code 2 and still maps to the screenshot table; an
        // unmatched URI returns null.
        switch (uriMatcher.match(uri)) {
            case 1:
            case 2:
                name = "screenshot";
                break;
            case 3:
            case 4:
                name = "notice";
                break;
            case 5:
            case 6:
                name = "ptzshortcut";
                break;
            default:
                break;
        }

        return name;
    }

    @Override
    public String getUriType(Uri uri) {

        String type = null;

        // "dir" types belong to the whole-table patterns and "item" types to the id patterns; no
        // match yields null.
        switch (uriMatcher.match(uri)) {
            case 1:
                type = "vnd.android.cursor.dir/screenshot";
                break;
            case 2:
                type = "vnd.android.cursor.item/screenshot";
                break;
            case 3:
                type = "vnd.android.cursor.dir/notice";
                break;
            case 4:
                type = "vnd.android.cursor.item/notice";
                break;
            case 5:
                type = "vnd.android.cursor.dir/ptzshortcut";
                break;
            case 6:
                type = "vnd.android.cursor.item/ptzshortcut";
                break;
        }

        return type;
    }
}
