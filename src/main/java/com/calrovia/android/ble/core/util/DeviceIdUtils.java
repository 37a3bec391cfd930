package com.calrovia.android.ble.core.util;

public class DeviceIdUtils {
    public static String converDeviceIdToDeviceSNFor16Digits(String arg0) { return null; }
}
