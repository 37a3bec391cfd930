package com.evrerel.universalapp.smarthome.model;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

/**
 * A Bluetooth LE device seen by a scan or already connected: the platform device, its last
 * advertisement (scan record) and signal strength, and the device type it was matched to.
 */
public class BleDevice implements Serializable {

    private transient BluetoothDevice device;
    private String mac;
    private String name;
    private byte[] scanRecord;
    private int rssi;
    private int deviceTypeId;

    public BleDevice(BluetoothDevice device) {
        this(device, 0, null);
    }

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        if (device != null) {
            this.mac = device.getAddress();
            try {
                this.name = device.getName();
            } catch (SecurityException e) {
                this.name = null;
            }
        }
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    public int getRssi() {
        return rssi;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }
}
