/*
 * Checks and requests runtime permissions for the app. isPermGranted asks the PackageManager
 * whether this app's own package holds a permission. LocationUtil and TelUtil call the location
 * and phone-state wrappers before they read that data. requestPerm either shows an explanation
 * toast or starts the system request, never both in one call.
 */
package com.cmcc.tracesdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermUtil {

    public static boolean isPermGranted(Context context, String permName) {

        boolean ret = false;

        // Any exception, including one from a null context, leaves the result false, and so does a
        // null PackageManager.
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {

                int result = pm.checkPermission(permName, context.getPackageName());
                if (result == PackageManager.PERMISSION_GRANTED) {
                    ret = true;
                } else {
                    ret = false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static void requestPerm(Activity activity, String permName, int permRequestCode) {

        // Nothing happens when the permission is already granted. When a rationale should be
        // shown, only the toast appears and no request is made, so the caller has to call again.
        // Otherwise the outcome arrives in the activity's onRequestPermissionsResult with
        // permRequestCode.
        if (ContextCompat.checkSelfPermission(activity, permName)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permName)) {

                // Show an explanation to the user
                Toast.makeText(activity, "request" + permName, Toast.LENGTH_SHORT).show();

            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{permName},
                        permRequestCode);
            }
        }
    }

    // 获取精确位置
    public static boolean isAccessFineLocPermGranted(Context context) {
        return isPermGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    // 获取模糊位置
    public static boolean isAccessCoarseLocPermGranted(Context context) {
        return isPermGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    // 读取电话状态权限
    public static boolean isReadPhoneStateGranted(Context context) {
        return isPermGranted(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean isWriteExternalStorageGranted(Context context) {
        return isPermGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
