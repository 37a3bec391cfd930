package com.calrovia.android.ble.core.scan;

public class BleScanCallback {
    private Object emitter;
    public void setEmitter(Object emitter) { this.emitter = emitter; }
    public BleScanCallback(Object arg0) {}
}
