package com.evrerel.universalapp.smarthome.devices.hemu.analytics;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * The floating-window permission on MIUI, which keeps its own switch for it: the
 * SYSTEM_ALERT_WINDOW app op, and MIUI's permission editor to turn it on.
 */
public class XiaomiPermissionUtil {
    /** AppOpsManager.OP_SYSTEM_ALERT_WINDOW. */
    static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public static boolean hasPermission(Context context) {
        return checkOp(context, OP_SYSTEM_ALERT_WINDOW);
    }

    /**
     * Opens MIUI's permission editor for this app, or the system overlay settings when MIUI's is
     * missing. The page answers with request code 10, as the system settings page does.
     */
    public static void requestPermission(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        }
        activity.startActivityForResult(intent, 10);
    }

    /**
     * Whether the app op is allowed for this app. Falls back to the overlay permission when the
     * hidden checkOp is not reachable.
     */
    static boolean checkOp(Context context, int op) {
        if (context == null) {
            return false;
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            return AppOpsManager.MODE_ALLOWED == (int) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
        } catch (Exception e) {
            return Settings.canDrawOverlays(context);
        }
    }
}
