package com.v2.nhe.common.utils;

public class ByteUtils {
    public static String byteArrayToString(byte[] arg0, int arg1, int arg2) { return null; }
    public static long eightBytesToLong(byte[] arg0) { return 0; }
    public static Object fourBytesToLong(byte[] arg0) { return null; }
    public static byte[] getBytes(String arg0, String arg1) { return null; }
    public static Object integerToFourBytes(int arg0) { return null; }
}
