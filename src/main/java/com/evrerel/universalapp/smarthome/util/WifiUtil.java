/*
 * Shared helper for reading the device's Wi-Fi and network state and for running repeated Wi-Fi
 * scans. System managers are fetched lazily from the application context and cached in the single
 * instance. requestScan stores a listener, asks for location and Wi-Fi-change permissions when
 * they are missing, then registerAndScan registers scanReceiver and starts a scan. Each
 * scan-results broadcast refreshes scanResults, calls the listener and, while registered, starts
 * the next scan, so scanning goes on until release unregisters the receiver and drops the
 * listener. The remaining methods answer single queries: gateway and broadcast addresses, current
 * SSID, connection state and security type.
 */
package com.evrerel.universalapp.smarthome.util;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;
import com.evrerel.universalapp.util.ToastUtil2;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class WifiUtil {

    public WifiManager wifiManager;
    public ConnectivityManager connectivityManager;

    /**
     * Updated in place by each scan broadcast, so anyone holding this list sees it change; when
     * fetching results fails it keeps the previous entries.
     */
    public List<ScanResult> scanResults = new ArrayList<ScanResult>();
    /**
     * Volatile so a listener cleared by release or replaced by requestScan is seen at once where
     * broadcasts are handled.
     */
    public volatile OnWifiResultListener listener;
    /**
     * True from registerAndScan until release; it decides whether registerAndScan unregisters
     * first and whether a results broadcast starts another scan.
     */
    public boolean receiverRegistered = false;


    public interface OnWifiResultListener {
        void onResult();
    }

    /**
     * 获得标准的IP地址
     */
    public final String intToIp(int i) {
        // The int holds the address lowest byte first, so that byte is printed first: 0x0101A8C0
        // gives 192.168.1.1.
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."

                + (i >> 24 & 0xFF);
    }

    /**
     * Set once under the class lock in getInstance, the same lock notifyListener takes.
     */
    public static volatile WifiUtil instance = null;

    /**
     * Double-checked lazy creation: the inner null test stops two threads that both saw null from
     * building two instances.
     */
    public static WifiUtil getInstance() {
        if (instance == null) {
            synchronized (WifiUtil.class) {
                if (instance == null) {
                    instance = new WifiUtil();
                }
            }
        }
        return instance;
    }

    public final Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }

    public final ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    /**
     * Asks the system service each time rather than using the cached manager, and turns any
     * exception into null, so callers must handle null; no scan is started.
     */
    public List<ScanResult> getScanResults2() {
        WifiManager wm = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            try {
                return wm.getScanResults();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public final WifiManager getWifiManager() {
        if (wifiManager == null) {
            wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        }
        return wifiManager;
    }

    public static String getWlanBroadcastAddress() {
        try {
            Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces();
            while (netInterfaces.hasMoreElements()) {
                NetworkInterface ni = netInterfaces.nextElement();
                if (ni.isLoopback()) {
                    continue;
                }
                String name = ni.getName();
                if (name.contains("wlan")) {
                    List<InterfaceAddress> mInterfaceAddress = ni.getInterfaceAddresses();
                    for (InterfaceAddress address : mInterfaceAddress) {
                        if (address.getBroadcast() != null) {
                            String host_address = address.getBroadcast().toString();
                            host_address = host_address.substring(1);
                            return host_address;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 获取网关地址
     */
    public String getGatewayIp() {
        String ip = "0.0.0.0";
        if (getWifiManager() != null) {
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (dhcpInfo != null) {
                ip = intToIp(dhcpInfo.gateway);
            }
        }
        return ip;
    }

    public String getCurrentSsid() {
        WifiInfo connectionInfo = getConnectionInfo();
        if (connectionInfo == null) {
            return null;
        }
        // Network id -1 means the device is not associated with any network, so no SSID is
        // returned.
        if (connectionInfo.getNetworkId() == -1) {
            return null;
        }
        String ssid = connectionInfo.getSSID();
        // The platform wraps a text SSID in double quotes; all quotes are removed, so "Home"
        // becomes Home.
        return ssid.replace("\"", "");
    }

    public WifiInfo getConnectionInfo() {
        if (getWifiManager() == null) {
            return null;
        }
        return wifiManager.getConnectionInfo();
    }

    public boolean isWifiConnected() {
        if (getConnectivityManager() != null) {
            // Looks at the Wi-Fi network itself, so this can be true while mobile data is the
            // active network; isOnWifi instead asks whether Wi-Fi is the active one.
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null) {
                return wifiNetworkInfo.isConnected();
            }
        }
        return false;
    }

    public boolean isOnWifi() {
        if (getConnectivityManager() == null) {
            return false;
        }
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }

    public int getCurrentSecurityType() {
        if (getWifiManager() == null) {
            return -1;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // Finds the scan entry for the connected access point by BSSID and by SSID with its
        // surrounding quotes cut off, then maps its capabilities with getSecurityType; -1 when no
        // entry matches.
        for (ScanResult result : wifiManager.getScanResults()) {
            if (result.BSSID.equalsIgnoreCase(info.getBSSID()) && result.SSID.equalsIgnoreCase
                    (info.getSSID().substring(1, info.getSSID().length()-1))) {
                return getSecurityType(result);
            }
        }
        return -1;
    }

    /**
     * Codes: 4 for mixed WPA/WPA2-PSK, 2 for WPA2-PSK only, 1 for WPA-PSK only, 3 for "WEP", 0
     * for exactly "[ESS]", and -1 for anything else, including null. The mixed case is tested
     * first, otherwise it would return 2.
     */
    public final int getSecurityType(ScanResult scanResult) {
        if (scanResult != null) {
            String capability = scanResult.capabilities;
            if (!TextUtils.isEmpty(capability)) {
                if (capability.contains("WPA2-PSK") && capability.contains("WPA-PSK")) {
                    return 4;
                } else if (capability.contains("WPA2-PSK")) {
                    return 2;
                } else if (capability.contains("WPA-PSK")) {
                    return 1;
                } else if (capability.contains("WEP")) {
                    return 3;
                } else if (capability.equals("[ESS]")) {
                    return 0;
                }
            }
        }
        return -1;
    }

    /**
     * A null listener ends the call before anything changes; otherwise it replaces any earlier
     * listener before permissions are checked.
     */
    public void requestScan(OnWifiResultListener listener) {
        if(listener == null){
            return;
        }
        this.listener = listener;
        boolean equals = PermissionUtils.hasPermissions(getContext(),Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,android.Manifest.permission.CHANGE_WIFI_STATE);
        if (!equals) {
            // The scan starts from this callback only when all three permissions are granted;
            // otherwise a toast asks the user to enable location permission.
            PermissionUtils.requestPermissions(getContext(), new PermissionUtils.PermissionResultCallback() {
                @Override
                public void grantedState(List<String> grantedList, boolean isAllGranted) {
                    if (isAllGranted) {
                        registerAndScan();
                    } else {
                        ToastUtil2.showToast(ResourceUtil.getString(R.string.hardware_wifi_util_open_location_permissions));
                    }
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,android.Manifest.permission.CHANGE_WIFI_STATE);
        } else {
            registerAndScan();
        }
    }

    public final void registerAndScan() {
        if (getWifiManager() != null) {
            try {
                // Unregistering first means a repeat call leaves a single registration rather than
                // two.
                if (receiverRegistered) {
                    getContext().unregisterReceiver(scanReceiver);
                }
                IntentFilter intentFilter = new IntentFilter();
                // This is the platform's scan-results-available broadcast, which delivers results
                // for the scan started below.
                intentFilter.addAction("android.net.wifi.SCAN_RESULTS");
                getContext().registerReceiver(scanReceiver, intentFilter);
                receiverRegistered = true;
                wifiManager.startScan();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isWifiEnabled() {
        if (getWifiManager() != null) {
            return wifiManager.isWifiEnabled();
        }
        return false;
    }


    /**
     * The flag is cleared first so a broadcast handled after this point does not start another
     * scan. Unregistering a receiver that is not registered throws, and that is caught and
     * printed.
     */
    public void release() {
        receiverRegistered = false;
        try {
            getContext().unregisterReceiver(scanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.listener = null;
    }


    public BroadcastReceiver scanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("android.net.wifi.SCAN_RESULTS")) {
                try {
                    if (getWifiManager() != null) {
                        List<ScanResult> scanResult = null;
                        try{
                            scanResult = wifiManager.getScanResults();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if(scanResult!=null){
                            // Old results are replaced only when the fetch returned a list; the
                            // listener is notified either way.
                            scanResults.clear();
                            scanResults.addAll(scanResult);
                        }
                        notifyListener();
                        // Starting the next scan from here keeps scanning continuous until release
                        // clears the flag.
                        if (receiverRegistered) {
                            wifiManager.startScan();
                        }
                    } else {
                        // Without a manager the listener is still notified, with scanResults
                        // unchanged.
                        notifyListener();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.getLogger("WifiUtil").error("onReceive: ------------Exception:" + e.toString());
                }

            }
        }
    };

    /**
     * The listener is checked again under the class lock, the same lock getInstance uses. The
     * callback runs while that lock is held, on the thread that handles the broadcast.
     */
    public final void notifyListener() {
        if(listener!=null){
            synchronized (WifiUtil.class) {
                if (listener != null) {
                    listener.onResult();
                }
            }
        }
    }


}
