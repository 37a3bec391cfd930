package com.evrerel.universalapp.smarthome.util;

import android.annotation.TargetApi;

/**
 * <p>Utility class to extract smaller sets of bits from a large integer</p>
 */
public class BitUtil {

    /**
     * Bits 8 to 15 shifted down, always 0 to 255; e.g. 0x1234 gives 0x12.
     */
    public static int highByte(int value) {
        return highByteApi11(value);
    }

    @TargetApi(5)
    public static int highByteApi5(int value) {
        return (value & 0xFF00) >> 8;
    }

    @TargetApi(11)
    public static int highByteApi11(int value) {
        return (value & 0xFF00) >> 8;
    }
}
