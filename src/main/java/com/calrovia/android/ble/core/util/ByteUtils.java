package com.calrovia.android.ble.core.util;

/**
 * 处理字节
 *
 */
public final class ByteUtils {

    //返回无符号值
    public static int toInt(byte bt) {
        // Masks off sign extension, so the byte 0xF0 (-16) becomes 240.
        return bt & 0xFF;
    }


}
