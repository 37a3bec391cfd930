package com.calrovia.android.ble.core.application.model.enums;

public class DeviceSource {
    public static final int INITIALIZED = 0;
    public static final int SYSTEM_CONNECTED_DEVICE = 0;
}
