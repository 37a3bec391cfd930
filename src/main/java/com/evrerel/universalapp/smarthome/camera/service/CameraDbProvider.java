/*
 * Routes screenshot content URIs to the screenshot table and its MIME types, and keeps the
 * database file per account. setAccountName stores "<account>_cateye.db" in the "CatEyeDatabase"
 * preferences. It also points the static CameraProviderContract authority and base URI at this
 * app's package. getDatabaseName reads that stored name back and falls back to "cateye.db" when
 * nothing is stored or no context exists. The remaining overrides give BaseContentProvider the
 * helper, the version 2 and the URI-to-table mapping.
 */
package com.evrerel.universalapp.smarthome.camera.service;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;
import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.devices.hemu.base.db.BaseContentProvider;
import com.evrerel.universalapp.smarthome.devices.hemu.base.db.DatabaseOpenHelper;
import com.evrerel.universalapp.smarthome.devices.hemu.data.provider.contract.CameraProviderContract;
import com.evrerel.universalapp.smarthome.util.SharedPreferencesHelper;

/**
 * 监控摄像头对应Provider.
 */
public class CameraDbProvider extends BaseContentProvider {

    public static final int URI_SCREENSHOT = 1;
    public static final int URI_SCREENSHOT_ITEM = 2;
    /**
     * Shared by all instances and by the static setAccountName. Patterns are added under whatever
     * authority the contract holds at that moment, so the matcher can hold both the load-time and
     * the package-based authority.
     */
    private static UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String DATABASE_NAME = "databaseName";
    private static final String DATABASE_SHARED_PREFERENCES = "CatEyeDatabase";

    static {
        sMatcher.addURI(CameraProviderContract.authority, "screenshot", URI_SCREENSHOT);
        // "#" matches one numeric segment, so "screenshot/12" gives URI_SCREENSHOT_ITEM while
        // plain "screenshot" gives URI_SCREENSHOT.
        sMatcher.addURI(CameraProviderContract.authority, "screenshot/#", URI_SCREENSHOT_ITEM);
    }

    /**
     * 获取用户数据库。
     * @return 用户数据库名，eg:xxxx_cateye.db
     */
    private String getAccountDatabaseName() {

        Context context = getContext();
        // getContext() can be null when the provider is not attached; the default file name is
        // used then.
        if (context == null) {
            return "cateye.db";
        }
        SharedPreferencesHelper.PrefsEditor editor = SharedPreferencesHelper.getPreferences(context, DATABASE_SHARED_PREFERENCES);
        if (editor == null) {
            return "cateye.db";
        }

        // Returns "cateye.db" until setAccountName has stored a per-account name.
        return editor.getString(DATABASE_NAME, "cateye.db");
    }

    /**
     * 保存用户对应的数据库名，并更新Provider的authority。
     * @param context 上下文
     * @param accountName accountName
     */
    public static void setAccountName(Context context, String accountName) {

        if(context == null) {
            return;
        }
        String name = accountName;
        // A null or empty account becomes "", so the stored name is "_cateye.db"; an account
        // "1001" gives "1001_cateye.db".
        if(TextUtils.isEmpty(name)) {
            name = "";
        }
        SharedPreferencesHelper.PrefsEditor editor = SharedPreferencesHelper.getPreferences(context, DATABASE_SHARED_PREFERENCES);
        if(editor == null) {
            return;
        }

        editor.putString(DATABASE_NAME, name + "_cateye.db");

        CameraProviderContract.authority = context.getPackageName() + ".camera.provider";
        CameraProviderContract.baseUri = Uri.parse("content://" + CameraProviderContract.authority);
        sMatcher.addURI(CameraProviderContract.authority, "screenshot", URI_SCREENSHOT);
        sMatcher.addURI(CameraProviderContract.authority, "screenshot/#", URI_SCREENSHOT_ITEM);
    }

    @Override
    public String getDatabaseName() {
        return getAccountDatabaseName();
    }

    @Override
    public DatabaseOpenHelper getDatabaseOpenHelper(Context context, String dbName, int dbVersion) {
        return new CameraDbHelper(context, dbName, dbVersion);
    }

    @Override
    public int getDatabaseVersion() {
        // Passed with the file name to getDatabaseOpenHelper; CameraDbHelper returns no upgrade
        // statements for it.
        return 2;
    }

    @Override
    public String getUriType(Uri uri) {
        final int match = sMatcher.match(uri);
        String type = null;
        switch (match) {
            case URI_SCREENSHOT:
                // Collection URIs get the dir type, single-row URIs the item type; unmatched URIs
                // return null.
                type = "vnd.android.cursor.dir/screenshot";
                break;
            case URI_SCREENSHOT_ITEM:
                type = "vnd.android.cursor.item/screenshot";
                break;
            default:
                break;
        }
        return type;
    }

    @Override
    public String getTableName(Uri uri) {
        final int match = sMatcher.match(uri);
        String table = null;
        switch (match) {
            case URI_SCREENSHOT:
            // Both patterns map to the same table; the numeric id of an item URI is not used here.
            case URI_SCREENSHOT_ITEM:
                table = "screenshot";
                break;
            default:
                break;
        }
        return table;
    }
}
