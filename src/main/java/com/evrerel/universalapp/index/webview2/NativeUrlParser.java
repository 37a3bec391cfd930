/*
 * Pulls a native target out of a URL's _target_native_url_ query parameter. It returns the target
 * only when the required _version1_ and the optional _version2_ pass a version comparison against
 * the running app version; in every other case it returns null.
 */
package com.evrerel.universalapp.index.webview2;

import android.net.Uri;
import android.text.TextUtils;

import com.evrerel.universalapp.util.AppVersionUtil;
import com.evrerel.universalapp.util.CommonUtil;

public class NativeUrlParser {

    public static String parseTargetUrl(String targetUrl) {
        // targetUrl must not be null. This plain substring test skips URI parsing for the common
        // case.
        if (!targetUrl.contains("_target_native_url_")) {
            return null;
        }
        Uri uri = Uri.parse(targetUrl);
        String finalTarget = uri.getQueryParameter("_target_native_url_");
        if (TextUtils.isEmpty(finalTarget)) {
            return null;
        }

        String version1 = uri.getQueryParameter("_version1_");
        if (TextUtils.isEmpty(version1)) {
            return null;
        }

        String currentVersion = AppVersionUtil.getVersionName();
        // Rejects the URL when compareVersion ranks version1 above the current app version.
        if (CommonUtil.compareVersion(version1, currentVersion) > 0) {
            return null;
        }

        String version2 = uri.getQueryParameter("_version2_");
        // version2 is optional; when present, the URL is rejected if compareVersion ranks it below
        // the current version.
        if (!TextUtils.isEmpty(version2) && CommonUtil.compareVersion(version2, currentVersion) < 0) {
            return null;
        }
        return finalTarget;
    }
}
