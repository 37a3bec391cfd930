// Stand-in for the BLE client library (the app's Bluetooth LE devices are not available here).
package com.evrerel.universalapp.smarthome.bleclient;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evrerel.universalapp.smarthome.bleclient.callback.ConnectCallback;
import com.evrerel.universalapp.smarthome.bleclient.callback.MtuChangedCallback;
import com.evrerel.universalapp.smarthome.bleclient.callback.NotifyCallback;
import com.evrerel.universalapp.smarthome.bleclient.callback.ScanCallback;
import com.evrerel.universalapp.smarthome.bleclient.callback.WriteCallback;
import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;
import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scans for, connects to and writes to Bluetooth LE devices. A scan runs on the adapter's LE
 * scanner for the scan time (under Robolectric its shadow gives the test's scan results); a
 * connection attempt fails unless the device is marked connected in the connection registry, and
 * writes to a connected device are split into packets of the set size.
 */
public class BleManager {

    private static final BleManager INSTANCE = new BleManager();

    private Context context;
    private int packetSize = 20;
    private static final long SCAN_TIME_MILLIS = 10000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean scanning;
    private volatile Runnable scanEnd;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public BleManager enableLog(boolean enable) {
        return this;
    }

    public BleManager setReConnectCount(int count, int intervalMillis) {
        return this;
    }

    public BleManager setMaxConnectCount(int count) {
        return this;
    }

    public BleManager setPacketSize(int size) {
        packetSize = size;
        return this;
    }

    public int getPacketSize() {
        return packetSize;
    }

    public boolean isBleAvailable() {
        return context != null && BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Each advertisement seen goes to onLeScan, each device the first time to onScanning; the
     * devices found go to onScanFinished when the scan time is over or the scan is stopped.
     */
    public void scan(final ScanCallback callback) {
        final BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        final List<BleDevice> found = new ArrayList<>();
        final android.bluetooth.le.ScanCallback le = new android.bluetooth.le.ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BleDevice device = new BleDevice(result.getDevice(), result.getRssi(),
                        result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
                callback.onLeScan(device);
                synchronized (found) {
                    for (BleDevice seen : found) {
                        if (seen.getMac().equals(device.getMac())) {
                            return;
                        }
                    }
                    found.add(device);
                }
                callback.onScanning(device);
            }
        };
        scanEnd = new Runnable() {
            @Override
            public void run() {
                synchronized (BleManager.this) {
                    if (scanEnd != this) {
                        return;
                    }
                    scanEnd = null;
                }
                scanning = false;
                mainHandler.removeCallbacks(this);
                scanner.stopScan(le);
                List<BleDevice> all;
                synchronized (found) {
                    all = new ArrayList<>(found);
                }
                callback.onScanFinished(all);
            }
        };
        scanning = true;
        callback.onScanStarted(true);
        mainHandler.postDelayed(scanEnd, SCAN_TIME_MILLIS);
        scanner.startScan(le);
    }

    public void startScan() {
        scanning = true;
    }

    public void stopScan() {
        Runnable end = scanEnd;
        scanning = false;
        if (end != null) {
            end.run();
        }
    }

    private static boolean isConnected(BleDevice device) {
        return com.evrerel.universalapp.smarthome.bluetooth.BleManager.getInstance().checkDevice(device);
    }

    private static BleException notConnected() {
        return new BleException(BleException.ERROR_CODE_NOT_CONNECTED, "device not connected");
    }

    public void connect(BleDevice device, ConnectCallback callback) {
        callback.onStartConnect();
        if (isConnected(device)) {
            callback.onConnectSuccess(device, null, 0);
        } else {
            callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_NO_RADIO, "no Bluetooth LE radio"));
        }
    }

    public void disconnect(BleDevice device) {
        if (device != null && device.getDevice() != null) {
            com.evrerel.universalapp.smarthome.bluetooth.BleManager.getInstance().markConnected(device.getDevice(), false);
        }
    }

    public void setMtu(BleDevice device, int mtu, MtuChangedCallback callback) {
        if (isConnected(device)) {
            callback.onMtuChanged(mtu);
        } else {
            callback.onSetMtuFailure(notConnected());
        }
    }

    public void enableNotify(BleDevice device, String serviceUuid, String characteristicUuid, NotifyCallback callback) {
        if (isConnected(device)) {
            callback.onNotifySuccess();
        } else {
            callback.onNotifyFailure(notConnected());
        }
    }

    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, WriteCallback callback) {
        if (!isConnected(device)) {
            callback.onWriteFailure(notConnected());
            return;
        }
        int total = Math.max(1, (data.length + packetSize - 1) / packetSize);
        for (int i = 0; i < total; i++) {
            int from = i * packetSize;
            callback.onWriteSuccess(i + 1, total, Arrays.copyOfRange(data, from, Math.min(data.length, from + packetSize)));
        }
    }
}
