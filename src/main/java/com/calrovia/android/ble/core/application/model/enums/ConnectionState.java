package com.calrovia.android.ble.core.application.model.enums;

public class ConnectionState {
    public static final com.calrovia.android.ble.core.application.model.enums.ConnectionState CONNECTED = null;
    public static final com.calrovia.android.ble.core.application.model.enums.ConnectionState CONNECTING = null;
    public static final com.calrovia.android.ble.core.application.model.enums.ConnectionState CONNECTION_UNINITIALIZED = null;
    public static final com.calrovia.android.ble.core.application.model.enums.ConnectionState CONNECT_GATT = null;
}
