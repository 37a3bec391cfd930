// Stand-in for the BLE library's connection registry (the app's Bluetooth LE devices are not available here).
package com.evrerel.universalapp.smarthome.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Which Bluetooth LE devices are connected. With no radio here nothing connects, so the list stays
 * empty unless a device is marked connected.
 */
public class BleManager {

    private static final BleManager INSTANCE = new BleManager();

    private final List<BluetoothDevice> connected = new ArrayList<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<BluetoothDevice> getConnectedDevices() {
        return new ArrayList<>(connected);
    }

    public synchronized void markConnected(BluetoothDevice device, boolean isConnected) {
        connected.remove(device);
        if (isConnected && device != null) {
            connected.add(device);
        }
    }

    public synchronized boolean checkAddress(String address) {
        for (BluetoothDevice device : connected) {
            if (device.getAddress().equals(address)) {
                return true;
            }
        }
        return false;
    }

    public boolean checkDevice(BleDevice device) {
        return device != null && device.getMac() != null && checkAddress(device.getMac());
    }
}
