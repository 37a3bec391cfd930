package com.v2.nhe;

public class CLXAbnormalNotifyCallback {
    public void onInvalidToken(int arg0, String arg1) {}
}
