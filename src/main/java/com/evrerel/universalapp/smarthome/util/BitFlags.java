/*
 * Static helpers that test whether one single-bit mask (1, 2, 4, 8, 16, 32 or 64) is set in an
 * int.
 */
package com.evrerel.universalapp.smarthome.util;

/**
 * 按位与判断
 */

public class BitFlags {

    /**
     * 按位与检测，返回true,则该flag被设置。
     *
     * @param value flag
     * @return 是否设置该flag
     */
    public static boolean isFlag32Set(int value) {
        // Only bit 0x20 is kept, so 0x21 (33) gives true and 0x1F (31) gives false.
        return (value & 0x20) == 0x20;
    }

    public static boolean isFlag2Set(int f) {
        return (f & 0x2) == 0x2;
    }

    public static boolean isFlag64Set(int value) {
        return (value & 0x40) == 0x40;
    }

    /**
     * Only the chosen bit is compared, so other bits and the sign bit never affect the result.
     */
    public static boolean isFlag1Set(int f) {
        return (f & 0x1) == 0x1;
    }

    public static boolean isFlag16Set(int value) {
        return (value & 0x10) == 0x10;
    }

    public static boolean isFlag4Set(int f) {
        return (f & 0x4) == 0x4;
    }

    public static boolean isFlag8Set(int f) {
        return (f & 0x8) == 0x8;
    }


}
