package com.calrovia.android.ble.core.application.model.wifi.res;

public class WifiInfo {
    private T status;
    public void decode(byte[] arg0) {}
    public T getStatus() { return status; }
}
