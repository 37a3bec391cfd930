// Stand-in for the BLE client library (the app's Bluetooth LE devices are not available here).
package com.evrerel.universalapp.smarthome.bleclient.callback;

import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.util.List;

/** Follows a Bluetooth LE scan: its start, each device seen, and the devices found in all. */
public abstract class ScanCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onLeScan(BleDevice bleDevice);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
