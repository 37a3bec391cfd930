package com.calrovia.android.ble.core.util;

public class ByteUtils {
    /**
     * The byte read as unsigned, 0 to 255 ({@link ByteUtils2#toInt}).
     */
    public static int toInt(byte value) {
        return ByteUtils2.toInt(value);
    }
}
