package com.evrerel.universalapp.smarthome.devices.hemu.analytics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The floating-window (overlay) permission on Meizu phones: Flyme keeps the floating-window switch in its security app; where that page is missing,
 * the system overlay settings of the app are opened instead.
 */
public class MeizuPermissionUtil {

    public static boolean checkPermission(Context context) {
        return FloatPermissionUtil.hasPermission(context);
    }

    public static void applyPermission(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.putExtra("packageName", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
