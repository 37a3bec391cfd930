package com.calrovia.android.ble.core.application;

public interface ConnectionStateReceiver {
    default void onConnectionStateChange(String mac, com.calrovia.android.ble.core.application.model.enums.ConnectionState connectionStatus) {}
}
