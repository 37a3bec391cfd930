/*
 * Replies to the page with the SSID of the Wi-Fi network the device is connected to. It replies
 * with an empty string when there is no Wi-Fi connection or no connection info is available.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.evrerel.universalapp.smarthome.util.NetworkUtils;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

public class WifiNameBridgeHandler implements BridgeHandler {
    public Logger2 logger = Logger2.getLogger("GetWifiNameBridgeHandler");
    public Context context;

    public WifiNameBridgeHandler(Context context) {
        this.context = context;
    }

    public final String getWifiSsid() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager != null? wifiManager.getConnectionInfo() : null;
        String ssid = "";
        // A missing WifiManager leaves wifiInfo null, which also ends in the empty-string case.
        if (NetworkUtils.isWifiConnected(context) && wifiInfo != null) {
            ssid = wifiInfo.getSSID();
            // the system reports the SSID wrapped in quotes
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                // Quotes are stripped only when present at both ends, so a quoted Home becomes
                // Home and an unquoted name is returned unchanged.
                ssid = ssid.substring(1, ssid.length() - 1);
            }
        }
        return ssid;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        logger.info("receive GetWifiNameBridgeHandler:" + data);
        function.onCallBack(getWifiSsid());

    }
}
