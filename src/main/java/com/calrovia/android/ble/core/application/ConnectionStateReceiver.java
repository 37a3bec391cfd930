package com.calrovia.android.ble.core.application;

import com.calrovia.android.ble.core.application.model.enums.ConnectionState;

public interface ConnectionStateReceiver {
    void onConnectionStateChange(String mac, ConnectionState connectionStatus);
}
