/*
 * Content provider for the hardware database that maps content URIs, under an authority built from
 * the app's package name, to the deviceType and hyRouterTypes tables. setAccountName must run
 * before any URI is matched or any DAO call is made. It sets the authority, the shared URIs in
 * UriHolder and the matcher entries. Until it runs the matcher knows no URIs, so getTableName and
 * getUriType return null.
 */
package com.evrerel.universalapp.smarthome.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import com.evrerel.universalapp.smarthome.devices.hemu.base.db.BaseContentProvider;
import com.evrerel.universalapp.smarthome.devices.hemu.base.db.DatabaseOpenHelper;

public class HardwareProvider extends BaseContentProvider {

    public static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public static String authority;
    private static final int DEVICETYPE = 1, DEVICETYPEITEM = 2, HYROUTERYTYPESUITE = 3;

    public static void setAccountName(Context context, String phoneNum) {
        if (context == null) {
            return;
        }

        authority = context.getPackageName() + ".HardwareProvider";

        UriHolder.rootUri = Uri.parse("content://" + authority);
        UriHolder.DeviceTypeUri.deviceTypeUri = Uri.withAppendedPath(
                UriHolder.rootUri, "deviceType");

        uriMatcher.addURI(authority, "deviceType", DEVICETYPE);
        uriMatcher.addURI(authority, "deviceType/#", DEVICETYPEITEM);
        uriMatcher.addURI(authority, "hyRouterTypes", HYROUTERYTYPESUITE);
    }

    public final String getAccountDatabaseName() {

        return "hardware.db";
    }

    @Override
    public String getDatabaseName() {
        return getAccountDatabaseName();
    }

    @Override
    public int getDatabaseVersion() {
        // Raising this makes HardwareDbHelper.getUpgradeStatements run with the stored old version,
        // which needs a case there to produce any statements.
        return 4;
    }

    @Override
    public String getUriType(Uri uri) {
        int match = uriMatcher.match(uri);
        switch (match) {
            case DEVICETYPE:
                return "vnd.android.cursor.dir/deviceType";
            case DEVICETYPEITEM:
                return "vnd.android.cursor.item/deviceType";
            case HYROUTERYTYPESUITE:
                return "vnd.android.cursor.item/hyRouterTypes";
        }

        return null;
    }

    @Override
    public String getTableName(Uri uri) {
        // The collection URI and a deviceType/# item URI both resolve to the same table, and an
        // unmatched URI gives null.
        int match = uriMatcher.match(uri);
        switch (match) {
            case DEVICETYPE:
            case DEVICETYPEITEM:
                return "deviceType";
            case HYROUTERYTYPESUITE:
                return "hyRouterTypes";
        }

        return null;
    }

    @Override
    public DatabaseOpenHelper getDatabaseOpenHelper(Context context,
                                                    String name, int version) {
        new StringBuilder().append("getDatabaseOpenHelper: ").append(name);
        return new HardwareDbHelper(context, name, version);
    }

}
