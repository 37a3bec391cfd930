// Stand-in for the BLE client library (the app's Bluetooth LE devices are not available here).
package com.evrerel.universalapp.smarthome.bleclient.callback;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;

/** Follows a write: each packet written (current of total), or the failure. */
public abstract class WriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
