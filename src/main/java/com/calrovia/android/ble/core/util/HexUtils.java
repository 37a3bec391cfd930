package com.calrovia.android.ble.core.util;

public class HexUtils {
    public static String asciiCodeBytes2String(byte[] arg0) { return null; }
    public static String byte2hex(byte[] arg0) { return null; }
    public static String byte2hexString(byte[] arg0) { return null; }
    public static byte[] decodeHex(char[] arg0) { return null; }
    public static String formatWithZero(String arg0, int arg1) { return null; }
    public static byte[] get_crc32_string(byte[] arg0) { return null; }
    public static byte[] hexStringToBytes(String arg0) { return null; }
    public static byte[] to4Bytes(int arg0) { return null; }
}
