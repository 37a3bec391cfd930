package com.calrovia.android.ble.core.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import com.calrovia.android.ble.core.serializer.frame.GattChannel;

/**
 * A GATT device with its protocol's link layer, which each device type installs in its
 * constructors.
 */
public abstract class BleDevice2<T extends GattChannel> extends BleDevice {
    protected T layer;

    protected BleDevice2(ScanResult result) {
        super(result);
    }

    protected BleDevice2(String mac) {
        super(mac);
    }

    protected BleDevice2(BluetoothDevice device, int rssi, byte[] scanRecord) {
        super(device, rssi, scanRecord);
    }

    @Override
    public T getlLayer() {
        return layer;
    }
}
