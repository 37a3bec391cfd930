package com.calrovia.android.ble.core.util;

public class ByteArrayUtils {
    public static byte[] concat(byte[] first, byte[] second) {
        return ByteArrays.concat(first, second);
    }
}
