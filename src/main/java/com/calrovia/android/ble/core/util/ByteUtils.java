package com.calrovia.android.ble.core.util;

public class ByteUtils {
    public static int toInt(byte arg0) { return 0; }
}
