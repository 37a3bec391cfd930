/*
 * Holds the provider authority and the per-table content Uris as mutable statics that
 * HeMuProvider.setAccountName overwrites at runtime.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.provider;

import android.content.ContentResolver;
import android.net.Uri;

public class ProviderUris {

    public static String authority = "com.evrerel.universalapp.smarthome.provider";

    public static Uri baseUri = Uri.parse(
            ContentResolver.SCHEME_CONTENT + "://" + authority);


    /**
     * Each nested uri is built from baseUri when its class is first loaded, using whatever baseUri
     * holds at that moment.
     */
    public static class ScreenshotUri {

        public static Uri uri = Uri.withAppendedPath(baseUri, "screenshot");
    }

    public static class NoticeUri {

        public static Uri uri = Uri.withAppendedPath(baseUri, "notice");
    }

    public static class PtzShortcutUri {

        public static Uri uri = Uri.withAppendedPath(baseUri, "ptzshortcut");
    }
}
