package com.calrovia.android.ble.core.application.model.wifi.res;

/**
 * The device's Wi-Fi state byte: 0 connected, 1 connecting, 2 failed; anything else is UNKNOWN.
 */
public enum WifiConnectState {
    CONNECTED,
    CONNECTING,
    FAILED,
    UNKNOWN;

    public static WifiConnectState fromValue(int value) {
        return value >= 0 && value < UNKNOWN.ordinal() ? values()[value] : UNKNOWN;
    }
}
