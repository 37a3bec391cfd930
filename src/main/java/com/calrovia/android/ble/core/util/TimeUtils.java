package com.calrovia.android.ble.core.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * Time zone as its offset from UTC in quarter hours (UTC+8 gives 32).
     */
    public static byte getTimeZone() {
        return (byte) (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (15 * 60 * 1000));
    }

    /**
     * Current UTC time in seconds, 4 bytes big-endian.
     */
    public static byte[] getUtcBytes() {
        return ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt((int) (System.currentTimeMillis() / 1000)).array();
    }
}
