package com.calrovia.android.ble.core.application.model.wifi.res;

public class WifiConnectState {
    public static final T UNKNOWN = null;
}
