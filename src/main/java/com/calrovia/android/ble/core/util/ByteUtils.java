package com.calrovia.android.ble.core.util;

public class ByteUtils {
    /**
     * The byte read as unsigned, 0 to 255.
     */
    public static int toInt(byte value) {
        return value & 0xFF;
    }
}
