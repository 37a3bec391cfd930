package com.calrovia.android.ble.core.util;

public class PermissionUtils {
    public static boolean checkPermission(android.content.Context arg0, String arg1) { return false; }
}
