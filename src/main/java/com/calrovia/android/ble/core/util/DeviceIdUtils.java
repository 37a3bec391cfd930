package com.calrovia.android.ble.core.util;

public class DeviceIdUtils {
    /**
     * The serial number is the last 16 characters of the device id, upper case; a shorter id is
     * left-padded with zeros. A null id gives a null serial number.
     */
    public static String converDeviceIdToDeviceSNFor16Digits(String deviceId) {
        if (deviceId == null) {
            return null;
        }
        String id = deviceId.toUpperCase();
        return id.length() >= 16 ? id.substring(id.length() - 16) : HexUtils.formatWithZero(id, 16);
    }
}
