// Stand-in for the BLE library's indication callback (the app's Bluetooth LE devices are not available here).
package com.evrerel.universalapp.smarthome.blecore.callback;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;

public abstract class DataListener2 {

    public abstract void onIndicateSuccess();

    public abstract void onIndicateFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
