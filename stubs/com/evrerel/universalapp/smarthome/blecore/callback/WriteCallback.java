// Stand-in for the BLE library's write callback (the app's Bluetooth LE devices are not available here).
package com.evrerel.universalapp.smarthome.blecore.callback;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;

public abstract class WriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
