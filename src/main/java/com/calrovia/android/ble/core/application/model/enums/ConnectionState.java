package com.calrovia.android.ble.core.application.model.enums;

/**
 * A device's link state: CONNECT_GATT once GATT is up but before the device's login/auth
 * completes, CONNECTED after it.
 */
public enum ConnectionState {
    CONNECTION_UNINITIALIZED,
    CONNECTING,
    CONNECT_GATT,
    CONNECTED,
    DISCONNECTED
}
