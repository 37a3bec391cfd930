// Stand-in for the Proton thermometer patch SDK (com.proton.temp.connector); there is no Bluetooth radio here: scans for patches; with no radio the scan ends at once and finds none.
package com.proton.temp.connector.bluetooth;

import android.os.Handler;
import android.os.Looper;

import com.proton.temp.connector.bluetooth.callback.OnScanListener;

public final class BleConnector {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OnScanListener scanning;

    private BleConnector() {
    }

    public static void scanDevice(final OnScanListener listener) {
        scanning = listener;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (scanning == listener) {
                    stopScan();
                }
            }
        });
    }

    /** Ends the scan; its listener is told that it stopped. */
    public static void stopScan() {
        OnScanListener listener = scanning;
        scanning = null;
        if (listener != null) {
            listener.onScanStopped();
        }
    }
}
