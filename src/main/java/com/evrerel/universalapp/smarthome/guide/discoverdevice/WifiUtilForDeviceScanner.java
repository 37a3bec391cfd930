/*
 * Runs Wi-Fi scans for DeviceDiscoverer. startScan stores one callback, registers a scan-results
 * receiver on a dedicated HandlerThread the first time, and asks WifiManager to scan; each
 * broadcast copies the current results and passes them to the callback stored at that moment.
 * stopScan unregisters the receiver, quits the thread and clears the callback, so the next
 * startScan registers again. If registration fails, the callback gets null at once.
 */
package com.evrerel.universalapp.smarthome.guide.discoverdevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper utility that interacts with {@link WifiManager} to handle device scanning.
 */
class WifiUtilForDeviceScanner {

    public static volatile WifiUtilForDeviceScanner instance;
    public WifiManager wifiManager;

    public WifiUtilForDeviceScanner() { }

    public static WifiUtilForDeviceScanner getInstance() {
        if (instance == null) {
            synchronized (WifiUtilForDeviceScanner.class) {
                if (instance == null) {
                    instance = new WifiUtilForDeviceScanner();
                }
            }
        }
        return instance;
    }

    /**
     * Obtained lazily from the application context.
     */
    public final WifiManager getWifiManager() {
        if (wifiManager == null) {
            wifiManager = (WifiManager) AppContextHolder.getInstance().getAppContext().getSystemService(Context.WIFI_SERVICE);
        }
        return wifiManager;
    }

    public interface ScanCallback {
        void onResult(List<ScanResult> results);
    }

    public ScanCallback listener;

    public void startScan(@NonNull ScanCallback listener) {
        // Only one callback is kept; a new call replaces the previous one.
        this.listener = listener;

        if (!registered) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                scanThread = new HandlerThread("wifi.scanner");
                scanThread.start();
                Looper thLooper = scanThread.getLooper();
                Handler handler = new Handler(thLooper);
                // Broadcasts are handled on the scan thread's handler, so callbacks, including
                // DeviceDiscoverer's delays, run there rather than on the main thread.
                AppContextHolder.getInstance().getAppContext().registerReceiver(scanReceiver, filter, null, handler);
                registered = true;
            } catch (Exception e) {
                e.printStackTrace();
                if (scanThread != null) {
                    scanThread.quit();
                    scanThread = null;
                }
            }
        }

        try {
            // Failures are only printed; if no broadcast follows, the callback is not called.
            getWifiManager().startScan();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!registered) {
            WifiUtilForDeviceScanner.this.listener.onResult(null);
        }
    }

    public boolean registered = false;
    private HandlerThread scanThread;
    public BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                // The callback always gets a non-null list, which is empty when WifiManager
                // returns null or throws.
                List<ScanResult> results = new ArrayList<>();
                try {
                    List<ScanResult> scanResults = getWifiManager().getScanResults();
                    if (scanResults != null) {
                        results.addAll(scanResults);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reads the field once, so a stopScan clearing it between the check and the call
                // cannot produce a null call.
                ScanCallback current = listener;
                if (current != null) {
                    current.onResult(results);
                }
            }
        }
    };

    public void stopScan() {
        try {
            AppContextHolder.getInstance().getAppContext().unregisterReceiver(scanReceiver);
            registered = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The thread is quit only when unregistering succeeded.
        if (!registered && scanThread != null) {
            scanThread.quit();
            scanThread = null;
        }
        listener = null;
    }

}
