package com.evrerel.universalapp.smarthome.control.hisense.easylink;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Locale;

/**
 * The phone's network facts that the EasyLink set-up hands to the library.
 */
final class NetUtils {

    private NetUtils() {
    }

    /**
     * The phone's IPv4 address on the current Wi-Fi, dotted ("192.168.1.23"); "0.0.0.0" when
     * not on Wi-Fi.
     */
    static String getIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        int ip = info == null ? 0 : info.getIpAddress();
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }
}
