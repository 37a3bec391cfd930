package com.evrerel.universalapp.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Opens another app installed on the phone, by its package name.
 */
public class AppLauncher {

    /** Starts the app's launcher screen; nothing happens when no such app is installed. */
    public static void launch(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
