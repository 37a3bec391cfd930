package com.calrovia.android.ble.core.util;

import java.util.Calendar;
import java.util.TimeZone;

public class DateUtils {
    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMin() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 1 to 12.
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentSecond() {
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    /**
     * The local offset from UTC in milliseconds, daylight saving included.
     */
    public static int getCurrentTimezoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    /**
     * The offset in quarter hours as one byte in two hex digits: UTC+8 gives "20", UTC-5 "EC".
     */
    public static String getTimezoneCode(int offsetMillis) {
        return HexUtils.byte2hexString(new byte[]{(byte) (offsetMillis / (15 * 60 * 1000))});
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Current UTC time in seconds, 4 bytes big-endian.
     */
    public static byte[] getUTCbytes() {
        return TimeUtils.getUtcBytes();
    }
}
