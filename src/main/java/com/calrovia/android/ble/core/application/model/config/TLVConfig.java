package com.calrovia.android.ble.core.application.model.config;

public abstract class TLVConfig {
    public abstract Object getType();
    public abstract byte[] getValue();
}
