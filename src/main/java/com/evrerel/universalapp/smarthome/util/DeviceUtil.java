/*
 * Wraps small device queries: a check-and-request for the record-audio permission, the device
 * model and OS release strings, and a test on the network type code from NetworkUtil.
 */
package com.evrerel.universalapp.smarthome.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evrerel.universalapp.util.NetworkUtil;

public class DeviceUtil {


    /**
     * Returns the permission state from before the request, so a first call reports
     * PERMISSION_DENIED even if the user then grants it. The grant arrives later through the
     * activity's permission result callback with request code 1.
     */
    public static int requestRecordAudioPermission(Activity activity) {
        int result = PackageManager.PERMISSION_GRANTED;
        int hasPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        if (hasPermission != result) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
        return hasPermission;
    }

    /**
     * 获取设备型号
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取系统版本
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 网络类型为2或3时返回true
     */

    public static boolean isNetworkTypeMatched() {
        int networkType = NetworkUtil.getNetworkType();
        // Only codes 2 and 3 count as a match; every other code returns false.
        if (networkType == 2 || networkType == 3) {
            return true;
        }
        return false;
    }
}
