package com.calrovia.android.ble.core.application.model.wifi.res;

/**
 * A Wi-Fi event from the device: 2 bytes command, 2 bytes length, then the state byte.
 */
public class WifiInfo {
    private WifiConnectState status = WifiConnectState.UNKNOWN;

    /**
     * Data too short to hold the state byte leaves the status UNKNOWN.
     */
    public void decode(byte[] data) {
        status = data != null && data.length > 4 ? WifiConnectState.fromValue(data[4] & 0xFF) : WifiConnectState.UNKNOWN;
    }

    public WifiConnectState getStatus() {
        return status;
    }
}
