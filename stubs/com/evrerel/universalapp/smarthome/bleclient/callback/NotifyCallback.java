// Stand-in for the BLE client library (the app's Bluetooth LE devices are not available here).
package com.evrerel.universalapp.smarthome.bleclient.callback;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;

/** Follows the notifications of one characteristic. */
public abstract class NotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
