// Stand-in for the BLE client library (the app's Bluetooth LE devices are not available here).
package com.evrerel.universalapp.smarthome.bleclient.callback;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;

/** Follows an MTU request. */
public abstract class MtuChangedCallback {

    public abstract void onSetMtuFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
