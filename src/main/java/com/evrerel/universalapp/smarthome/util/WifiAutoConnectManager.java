/*
 * Connects the device to a named Wi-Fi network on a background thread through the WifiManager it
 * was given. connect starts a ConnectTask, which asks for Wi-Fi to be on and waits while it is
 * still switching on. It then enables a saved network whose SSID matches, or builds a new
 * configuration from the password and cipher type, adds it and enables it. getCipherType reads the
 * last scan results to choose the cipher type to pass in, and isWepKey decides whether a WEP
 * password is used raw or quoted. An optional ConnectResultListener receives the outcome.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.util.Logger2;

import java.util.List;

/**
 * Wifi的自动连接类
 */
public class WifiAutoConnectManager {

    /**
     * Shared by every task this manager starts; all platform calls go through it.
     */
    public WifiManager wifiManager;

    public WifiAutoConnectManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /**
     * Returns at once; the work runs on a new thread, and since no listener is passed the caller
     * gets no result.
     */
    public void connect(String ssid, String password, WifiCipherType type) {
        Thread thread = new Thread(new ConnectTask(ssid, password, type, null));
        thread.start();
    }

    /**
     * True when Wi-Fi is already on; otherwise it asks the platform to turn it on and returns
     * whether that request was accepted, which does not mean the radio is on yet.
     */
    public final boolean ensureWifiEnabled() {
        return wifiManager.isWifiEnabled() ? true : wifiManager.setWifiEnabled(true);
    }

    /**
     * 连接任务
     */
    public class ConnectTask implements Runnable {

        public String ssid;
        public String password;
        public WifiCipherType cipherType;
        /**
         * Optional; when null the outcome is only logged.
         */
        public ConnectResultListener listener;

        public ConnectTask(String ssid, String password, WifiCipherType type, ConnectResultListener listener) {
            this.ssid = ssid;
            this.password = password;
            this.cipherType = type;
            this.listener = listener;
        }

        @Override
        public void run() {
            Logger2.getLogger("WifiAutoConnectManager").debug("start run connect " + ssid);
            // The return value is ignored, and the loop below waits only while the state is
            // ENABLING, so a refused request lets the task carry on with Wi-Fi off.
            ensureWifiEnabled();
            while (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
                try {
                    // Polls every 100 ms; an interrupt is logged and polling goes on, so only a
                    // state change ends the loop.
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    Logger2.getLogger("WifiAutoConnectManager").debug(ie.toString());
                }
            }
            // A saved network with the same SSID is reused with its stored networkId and
            // credentials; password and cipherType are not used on this path.
            WifiConfiguration tempConfig = findExistingConfig(ssid);
            if (tempConfig != null) {
                Logger2.getLogger("WifiAutoConnectManager").debug("tempConfig is not null " + tempConfig.SSID);
                boolean enableResult;
                // Passing true to enableNetwork also disables the other saved networks so the
                // device moves to this one.
                if (MiuiUtil.isMiui()) {//小米手机直接连接
                    enableResult = wifiManager.enableNetwork(tempConfig.networkId, true);

                } else {//其他手机先断开，连接 ，再重连
                    // On this path the disconnect comes first, then enable, then reconnect; the
                    // listener receives only the enable result, and the reconnect result is only
                    // logged.
                    wifiManager.disconnect();
                    Logger2.getLogger("WifiAutoConnectManager").debug("wifiManager.disconnect() ");
                    enableResult = wifiManager.enableNetwork(tempConfig.networkId, true);
                    Logger2.getLogger("WifiAutoConnectManager").debug("wifiManager.start reconnectResult() ");
                    boolean reconnectResult = wifiManager.reconnect();
                    Logger2.getLogger("WifiAutoConnectManager").debug("tempConfig is not null and enable Network result is:" + enableResult + "," + "reconnect result is:" + reconnectResult);

                }
                if (listener != null) {
                    listener.onConnectResult(enableResult);
                }
            } else {
                Logger2.getLogger("WifiAutoConnectManager").debug("tempConfig is  null,and ssid is:" + ssid + ",type is:" + cipherType);
                WifiConfiguration config = buildConfig(ssid, password, cipherType);
                if (config == null) {
                    Logger2.getLogger("WifiAutoConnectManager").info("wifiConfig is null!");
                    return;
                }
                // addNetwork returns the new network id, or -1 when the platform rejects the
                // config; that id goes straight to enableNetwork.
                int netId = wifiManager.addNetwork(config);
                boolean enableResult = wifiManager.enableNetwork(netId, true);
                Logger2.getLogger("WifiAutoConnectManager").info("enableNetwork status enable=" + enableResult);
                boolean connected = wifiManager.reconnect();
                Logger2.getLogger("WifiAutoConnectManager").info("enableNetwork connected=" + connected);
                if (listener != null) {
                    // Success here needs both enable and reconnect to succeed, a stricter test
                    // than on the saved-network path.
                    listener.onConnectResult(enableResult && connected);
                }
            }
        }
    }

    /**
     * 从配置环境中查找相应的wifi
     */
    public final WifiConfiguration findExistingConfig(String SSID) {
        // Saved SSIDs are stored in double quotes, so the plain name is wrapped before comparing:
        // MyNet matches the stored "MyNet". The first match wins; null comes back when nothing
        // matches or the list is null.
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        WifiConfiguration tempConfig = null;
        if (configuredNetworks != null) {
            for (WifiConfiguration existingConfig : configuredNetworks) {
                if (!TextUtils.isEmpty(existingConfig.SSID) && existingConfig.SSID.equals("\"" + SSID + "\"")) {
                    tempConfig = existingConfig;
                    break;
                }
            }
        }
        return tempConfig;
    }

    /**
     * create wifi config
     */
    public final WifiConfiguration buildConfig(String SSID, String Password, WifiCipherType Type) {
        // Every allowed-* bit set is cleared first, so only the bits set below for the chosen type
        // remain; WIFICIPHER_INVALID gets a config holding just the quoted SSID.
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();
        wifiConfig.SSID = "\"" + SSID + "\"";
        if (Type == WifiCipherType.WIFICIPHER_NOPASS) {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        if (Type == WifiCipherType.WIFICIPHER_WEP) {
            if (!TextUtils.isEmpty(Password)) {
                if (isWepKey(Password)) {
                    // A hex string of 10, 26 or 58 digits is stored unquoted as a raw hex key;
                    // anything else is quoted so it is read as a text key, for example abcde
                    // becomes "abcde". An empty password sets no key.
                    wifiConfig.wepKeys[0] = Password;
                } else {
                    wifiConfig.wepKeys[0] = "\"" + Password + "\"";
                }
            }
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
        }
        if (Type == WifiCipherType.WIFICIPHER_WPA) {
            wifiConfig.preSharedKey = "\"" + Password + "\"";
            // Marking the SSID hidden lets the platform probe for it, so a network that does not
            // broadcast its name can still be joined.
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            // TKIP and CCMP are both allowed as group and pairwise ciphers, so an access point
            // using either one matches.
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
        }
        return wifiConfig;
    }

    /**
     * 获取wifi加密方式
     */
    public static WifiCipherType getCipherType(String ssid) {
        // Reads the results of the last completed scan without starting a new one; the SSID must
        // match exactly and unquoted, and the first match with capabilities decides.
        WifiManager wifiManager = (WifiManager) AppContextHolder.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);

        List<ScanResult> list = wifiManager.getScanResults();
        for (ScanResult result : list) {
            if (!TextUtils.isEmpty(result.SSID) && result.SSID.equals(ssid)) {
                String capabilities = result.capabilities;
                // A match with empty capabilities is skipped and the search goes on; when nothing
                // decides, WIFICIPHER_INVALID is returned.
                if (!TextUtils.isEmpty(capabilities)) {
                    // WPA is tested first, so a capability string with both WPA and WEP counts as
                    // WPA; "WPA2" also contains "WPA".
                    if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                        Logger2.getLogger("WifiAutoConnectManager").info("wpa");
                        return WifiCipherType.WIFICIPHER_WPA;
                    } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                        Logger2.getLogger("WifiAutoConnectManager").info("wep");
                        return WifiCipherType.WIFICIPHER_WEP;
                    } else {
                        Logger2.getLogger("WifiAutoConnectManager").info("no");
                        return WifiCipherType.WIFICIPHER_NOPASS;
                    }
                }
            }
        }

        return WifiCipherType.WIFICIPHER_INVALID;
    }

    public static boolean isHexString(String s) {
        // Any character outside 0-9, A-F and a-f returns false; an empty string returns true, so
        // any length rule must come from the caller.
        for (int i = s.length() - 1; i >= 0; i--) {
            final char c = s.charAt(i);
            if (!((c >= '0' && c <= '9') || (c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f'))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isWepKey(String s) {
        final int len = s.length();
        // Length is checked before the hex scan: 0123456789 (10 hex digits) is a key, while a
        // 12-digit hex string is not.
        return (len == 10 || len == 26 || len == 58) && isHexString(s);
    }

    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    public interface ConnectResultListener {
        /**
         * Called on the worker thread that ran the ConnectTask, not on the caller's thread.
         */
        void onConnectResult(boolean connect);
    }
}
