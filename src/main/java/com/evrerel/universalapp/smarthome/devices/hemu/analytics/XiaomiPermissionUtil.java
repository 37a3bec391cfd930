package com.evrerel.universalapp.smarthome.devices.hemu.analytics;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

/**
 * The floating-window permission on Xiaomi phones: MIUI keeps it as an app op and grants it in its
 * own permission editor, with the system overlay settings as the fallback.
 */
public class XiaomiPermissionUtil {

    private static final String ACTION_PERMISSION_EDITOR = "miui.intent.action.APP_PERM_EDITOR";

    /** Whether the app may draw a floating window. */
    public static boolean checkFloatWindowPermission(Context context) {
        if (context == null) {
            return false;
        }
        if (Settings.canDrawOverlays(context)) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean checkPermission(Context context) {
        return checkFloatWindowPermission(context);
    }

    public static boolean hasPermission(Context context) {
        return checkFloatWindowPermission(context);
    }

    /** Opens MIUI's permission editor for this app, or the system overlay settings when there is none. */
    public static void applyPermission(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_PERMISSION_EDITOR);
        intent.putExtra("extra_pkgname", context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent settings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            if (!(context instanceof Activity)) {
                settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(settings);
            } catch (Exception ignored) {
                // no settings page to open on this device
            }
        }
    }

    public static void requestPermission(Activity activity) {
        applyPermission(activity);
    }
}
