/*
 * Finds the app's display name by resolving an intent for the context's own class, then loading
 * that activity's label through the package manager.
 */
package com.evrerel.universalapp.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class AppInfoUtil {
    public static String getAppName(Context context) {
        Intent intent = new Intent(context,context.getClass());
        return getPackageManagerOf(context).resolveActivity(intent, 0).loadLabel(getPackageManagerOf(context)).toString();
    }

    public static PackageManager getPackageManagerOf(Context context) {
        return context.getPackageManager();
    }
}
