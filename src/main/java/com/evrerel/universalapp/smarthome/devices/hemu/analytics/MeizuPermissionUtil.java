package com.evrerel.universalapp.smarthome.devices.hemu.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The floating-window permission on Flyme: the SYSTEM_ALERT_WINDOW app op, and Flyme's app
 * security page to turn it on.
 */
public class MeizuPermissionUtil {

    public static boolean hasPermission(Context context) {
        return XiaomiPermissionUtil.checkOp(context, XiaomiPermissionUtil.OP_SYSTEM_ALERT_WINDOW);
    }

    /**
     * Opens Flyme's app security page for this app, or the system overlay settings when Flyme's
     * is missing. The page answers with request code 10.
     */
    public static void requestPermission(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
        intent.putExtra("packageName", activity.getPackageName());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        }
        activity.startActivityForResult(intent, 10);
    }
}
