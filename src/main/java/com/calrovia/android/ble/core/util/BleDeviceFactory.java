package com.calrovia.android.ble.core.util;

public class BleDeviceFactory {
    public static com.calrovia.android.ble.core.device.BleDevice2 create(String arg0) { return null; }
}
