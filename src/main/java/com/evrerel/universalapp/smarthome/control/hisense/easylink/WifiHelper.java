/*
 * Static helpers around Android's WifiManager: reading the current connection, finding a BSSID in
 * scan results by SSID prefix, enabling a saved network and removing saved networks by SSID
 * prefix. Each call gets WifiManager from the Context it is passed. Apart from the two static
 * strings, no state is kept between calls.
 */
package com.evrerel.universalapp.smarthome.control.hisense.easylink;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.evrerel.universalapp.util.Logger2;

import java.util.List;

public class WifiHelper {

    public static String hisPrefix = "HIS-";
    /**
     * Tag passed to Logger2 by the logging calls in this class.
     */
    public static String logTag = "c";

    public static WifiInfo getConnectionInfo2(Context context) {
        WifiManager wm = (WifiManager)context.getSystemService(context.WIFI_SERVICE);
        return wm.getConnectionInfo();
    }


    /**
     * startScan only requests a scan; getScanResults returns the list the system already holds.
     * Every entry whose SSID starts with ssidPre overwrites the match, so the last match in list
     * order is returned, or null if none matches. Example: prefix HIS- with entries HIS-A then
     * HIS-B gives HIS-B's BSSID.
     */
    public static String findBssidBySsidPrefix(Context context, String ssidPre) {
        WifiManager wm = (WifiManager)context.getSystemService(context.WIFI_SERVICE);
        String bssid = null;
        wm.startScan();
        //返回热点列表
        List<ScanResult> scanResults = wm.getScanResults();
        Logger2.getLogger(WifiHelper.logTag).log("ssidPre = "+ssidPre);
        for( ScanResult scanResult : scanResults ) {
            Logger2.getLogger(WifiHelper.logTag).log("SSID = " + scanResult.SSID + " BSSID = "+ scanResult.BSSID);
            Logger2.getLogger(WifiHelper.logTag).log("-------getSoftApSSID----SSID:"+scanResult.SSID);
            if( scanResult.SSID != null && scanResult.SSID.startsWith(ssidPre ) ) {
                bssid = scanResult.BSSID;
            }
        }

        return bssid;
    }

    public static void connectNetwork(Context context,int netId) {
        WifiManager wm = (WifiManager)context.getSystemService(context.WIFI_SERVICE);

        Logger2.getLogger(logTag).log("-------connectNetwork");
        // Passing true asks the system to also try connecting to netId, not only to enable it.
        boolean result = wm.enableNetwork(netId, true);
    }

    public static void removeNetworksBySsid( Context context, String ssidPre ) {
        WifiManager wm = (WifiManager)context.getSystemService(context.WIFI_SERVICE);
        List<WifiConfiguration> configuredNetworks = wm.getConfiguredNetworks();
        // A null list of saved networks means nothing is removed.
        if( configuredNetworks == null ) {
            return;
        }
        for( WifiConfiguration network : configuredNetworks ) {
            // Saved configurations keep SSIDs wrapped in double quotes, so the prefix is matched
            // after a leading quote. Example: prefix HIS- matches a stored "HIS-01" including its
            // quotes.
            if( network.SSID != null && network.SSID.startsWith("\"" + ssidPre ) ) {
                Logger2.getLogger(logTag).log("-------removeNetwork----netId:"+network.networkId+"---ssid:"+network.SSID);
                wm.removeNetwork(network.networkId);
            }
        }
    }
}
