package com.evrerel.universalapp.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evrerel.universalapp.base.http2.HttpConfig2;
import com.evrerel.universalapp.base.http2.UrlBuilder;

import java.io.File;

/**
 * Url helpers of the H5 pages: platform paths become full urls on the platform host; the
 * ${...} placeholders are left for the page container to fill.
 */
public class ShareUtil {

    private static final Logger2 LOGGER = Logger2.getLogger("ShareUtil");

    /** scheme://host:port of the platform's H5 pages. */
    public static String getH5Host() {
        return new UrlBuilder().setScheme(HttpConfig2.scheme).setHost(HttpConfig2.host).setPort(HttpConfig2.port).build();
    }

    /** A platform path ("/digitalhome/...") on the platform host; a full url stays as it is. */
    public static String buildUrl(String pathOrUrl) {
        if (TextUtils.isEmpty(pathOrUrl) || isWebUrl(pathOrUrl)) {
            return pathOrUrl;
        }
        return getH5Host() + (pathOrUrl.startsWith("/") ? "" : "/") + pathOrUrl;
    }

    public static String fillUrlParams(String pathOrUrl) {
        return buildUrl(pathOrUrl);
    }

    /** Gives a scheme-less url one: a platform path the platform host, anything else http://. */
    public static String fixUrl(String url) {
        if (TextUtils.isEmpty(url) || !TextUtils.isEmpty(Uri.parse(url).getScheme())) {
            return url;
        }
        if (url.startsWith("/")) {
            return buildUrl(url);
        }
        return "http://" + url;
    }

    public static String formatUrl(String url) {
        return url == null ? "" : url.trim();
    }

    public static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** Urls a page may load that open nothing (blank pages, scripts, inline data). */
    public static boolean isIgnoredUrl(String url) {
        if (url == null) {
            return true;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("about:") || lower.startsWith("javascript:") || lower.startsWith("data:");
    }

    public static boolean checkUrl(String url) {
        return isWebUrl(url) && !TextUtils.isEmpty(Uri.parse(url).getHost());
    }

    public static void handleUncheckedUrl(String url) {
        LOGGER.warn("url not valid: " + url);
    }

    /** Opens the system share sheet for a file. */
    public static void shareFile(Context context, File file, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
