package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.evrerel.universalapp.util.NetworkUtil;

/**
 * Network state of the phone, as the camera pages ask for it; the connection checks are those of
 * NetworkUtil.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil.isNetworkConnected(context);
    }

    public static boolean isMobileNetwork(Context context) {
        return NetworkUtil.isMobileNetwork(context);
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtil.isWifiUsable(context);
    }

    /** Wi-Fi is switched on, connected or not. */
    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /** -1 with no connection, else NetworkUtil's type (1 Wi-Fi, 4 mobile). */
    public static int getNetType(Context context) {
        int type = NetworkUtil.getNetworkType(context);
        return type == NetworkUtil.TYPE_NONE ? -1 : type;
    }
}
