/*
 * Holds the content URIs shared by the provider and the DAO; HardwareProvider.setAccountName fills
 * them in at runtime.
 */
package com.evrerel.universalapp.smarthome.provider;

import android.net.Uri;

public class UriHolder {
    public static Uri rootUri;

    public static class DeviceTypeUri {
        public static Uri deviceTypeUri;
    }

    public static class HyRouterTypeUri {
        /**
         * This is computed once, when the nested class is first used, from whatever rootUri holds
         * at that moment, so rootUri must be set before then.
         */
        public static final Uri hyRouterTypesUri = Uri.withAppendedPath(
                UriHolder.rootUri, "hyRouterTypes");
    }

}
