// Stand-in for the BLE library's connection callback (the app's Bluetooth LE devices are not available here).
package com.evrerel.universalapp.smarthome.connection.callback;

import android.bluetooth.BluetoothGatt;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;
import com.evrerel.universalapp.smarthome.model.BleDevice;

public abstract class ConnectCallback {

    public abstract void onConnectStart();

    public abstract void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status);

    public abstract void onConnectFailure(BleDevice device, BleException exception);

    public abstract void onDisconnected(boolean isActiveDisconnect, BleDevice device, BluetoothGatt gatt, int status);
}
