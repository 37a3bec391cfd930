package com.calrovia.android.ble.core.application;

public class BindReceiver {
    public void onReceiveBindState(int arg0) {}
}
