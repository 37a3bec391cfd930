// Stand-in for the BLE library's notification callback (the app's Bluetooth LE devices are not available here).
package com.evrerel.universalapp.smarthome.connection.callback;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;

public abstract class NotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onDataReceived(byte[] data);
}
