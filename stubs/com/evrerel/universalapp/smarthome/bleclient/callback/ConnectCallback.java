// Stand-in for the BLE client library (the app's Bluetooth LE devices are not available here).
package com.evrerel.universalapp.smarthome.bleclient.callback;

import android.bluetooth.BluetoothGatt;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;
import com.evrerel.universalapp.smarthome.model.BleDevice;

/** Follows a connection to a Bluetooth LE device. */
public abstract class ConnectCallback {

    public abstract void onStartConnect();

    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    public abstract void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    public abstract void onDisConnected(boolean isActiveDisConnect, BleDevice device, BluetoothGatt gatt, int status);
}
