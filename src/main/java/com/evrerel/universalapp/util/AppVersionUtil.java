package com.evrerel.universalapp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.evrerel.universalapp.common.CommonResource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Version of the host app and version-string comparisons.
 */
public class AppVersionUtil {

    private static PackageInfo packageInfo(Context context, String packageName) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null ? 0 : info.versionCode;
    }

    /** The host app's version name, e.g. "3.9.0". */
    public static String getVersionName() {
        Context context = CommonResource.getInstance().getAppContext();
        return context == null ? "" : getVersionName(context, context.getPackageName());
    }

    public static String getCurrentVersion() {
        return getVersionName();
    }

    /** The version as a url parameter, e.g. "appversion=3.9.0". */
    public static String getAppVersionParam() {
        return "appversion=" + getVersionName();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The leading dotted number of a version text: "v3.9.0-beta" gives "3.9.0". */
    public static String extractVersion(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Matcher m = Pattern.compile("\\d+(\\.\\d+)*").matcher(text);
        return m.find() ? m.group() : "";
    }

    /** 1 when v1 is newer than v2, -1 when older, 0 when equal (numeric, part by part). */
    public static int compareVersion(String v1, String v2) {
        String[] a = extractVersion(v1).split("\\.");
        String[] b = extractVersion(v2).split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }
}
