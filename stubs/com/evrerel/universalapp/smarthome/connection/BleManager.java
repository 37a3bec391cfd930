// Stand-in for the BLE library's manager (the app's Bluetooth LE devices are not available here).
package com.evrerel.universalapp.smarthome.connection;

import com.evrerel.universalapp.smarthome.connection.callback.ConnectCallback;
import com.evrerel.universalapp.smarthome.connection.callback.DataListener2;
import com.evrerel.universalapp.smarthome.connection.callback.NotifyCallback;
import com.evrerel.universalapp.smarthome.connection.callback.WriteCallback;
import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;
import com.evrerel.universalapp.smarthome.model.BleDevice;

/**
 * Connects to Bluetooth LE devices and talks to their characteristics. There is no radio here: a
 * connection attempt fails, and so does every operation on a device that is not connected; writes
 * to a connected device are split into packets of the set size.
 */
public class BleManager {

    private static final BleManager INSTANCE = new BleManager();

    private int packetSize = 20;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    private static boolean isConnected(BleDevice device) {
        return com.evrerel.universalapp.smarthome.bluetooth.BleManager.getInstance().checkDevice(device);
    }

    private static BleException notConnected() {
        return new BleException(BleException.ERROR_CODE_NOT_CONNECTED, "device not connected");
    }

    public void connect(BleDevice device, ConnectCallback callback) {
        callback.onConnectStart();
        if (isConnected(device)) {
            callback.onConnectSuccess(device, null, 0);
        } else {
            callback.onConnectFailure(device, new BleException(BleException.ERROR_CODE_NO_RADIO, "no Bluetooth LE radio"));
        }
    }

    public void disconnect(BleDevice device) {
        if (device != null && device.getDevice() != null) {
            com.evrerel.universalapp.smarthome.bluetooth.BleManager.getInstance().markConnected(device.getDevice(), false);
        }
    }

    public void enableIndicate(BleDevice device, String serviceUuid, String characteristicUuid, DataListener2 callback) {
        if (isConnected(device)) {
            callback.onIndicateSuccess();
        } else {
            callback.onIndicateFailure(notConnected());
        }
    }

    public void enableNotify(BleDevice device, String serviceUuid, String characteristicUuid, NotifyCallback callback) {
        if (isConnected(device)) {
            callback.onNotifySuccess();
        } else {
            callback.onNotifyFailure(notConnected());
        }
    }

    public BleManager setWritePacketSize(int size) {
        if (size > 0) {
            packetSize = size;
        }
        return this;
    }

    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, WriteCallback callback) {
        if (!isConnected(device) || data == null) {
            callback.onWriteFailure(notConnected());
            return;
        }
        int total = (data.length + packetSize - 1) / packetSize;
        for (int i = 0; i < total; i++) {
            int from = i * packetSize;
            byte[] packet = java.util.Arrays.copyOfRange(data, from, Math.min(data.length, from + packetSize));
            callback.onWriteProgress(i + 1, total, packet);
        }
    }
}
