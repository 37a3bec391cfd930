package com.calrovia.android.ble.core.util;

public class ByteArrays {
    public static byte[] concat(byte[] arg0, byte[] arg1) { return null; }
}
