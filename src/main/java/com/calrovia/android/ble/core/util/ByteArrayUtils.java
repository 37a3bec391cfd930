package com.calrovia.android.ble.core.util;

public class ByteArrayUtils {
    public static byte[] concat(byte[] arg0, Object arg1) { return null; }
}
