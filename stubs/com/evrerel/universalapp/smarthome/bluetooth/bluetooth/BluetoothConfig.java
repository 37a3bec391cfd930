// Stand-in for the BLE client library (the app's Bluetooth LE devices are not available here).
package com.evrerel.universalapp.smarthome.bluetooth.bluetooth;

/** Settings of the BLE client library. */
public class BluetoothConfig {

    /** The characteristic whose notifications the client listens to. */
    public static String notifyUuid;
}
