package com.calrovia.android.ble.core.connection;

public class ConnectionStatusDispatcher {
    public void register(com.calrovia.android.ble.core.application.ConnectionStateReceiver arg0) {}
    public void unRegister(com.calrovia.android.ble.core.application.ConnectionStateReceiver arg0) {}
}
