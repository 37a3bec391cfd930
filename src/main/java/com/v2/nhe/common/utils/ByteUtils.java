package com.v2.nhe.common.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Byte conversions of the P2P messages: integers are little-endian, as the device structs lay
 * them out.
 */
public class ByteUtils {

    /**
     * Decodes up to length UTF-8 bytes from start, stopping at the first zero byte; a length past
     * the array end is cut to it.
     */
    public static String byteArrayToString(byte[] bytes, int start, int length) {
        if (bytes == null || start < 0 || start >= bytes.length) {
            return "";
        }
        int end = length < 0 ? bytes.length : Math.min(bytes.length, start + length);
        int i = start;
        while (i < end && bytes[i] != 0) {
            i++;
        }
        return new String(bytes, start, i - start, StandardCharsets.UTF_8);
    }

    public static long eightBytesToLong(byte[] bytes) throws UtilException {
        if (bytes == null || bytes.length < 8) {
            throw new UtilException("need 8 bytes");
        }
        long value = 0;
        for (int i = 7; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    public static long fourBytesToLong(byte[] bytes) throws UtilException {
        if (bytes == null || bytes.length < 4) {
            throw new UtilException("need 4 bytes");
        }
        return ((long) (bytes[3] & 0xFF) << 24) | ((bytes[2] & 0xFF) << 16) | ((bytes[1] & 0xFF) << 8) | (bytes[0] & 0xFF);
    }

    public static byte[] integerToFourBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * The text in the named charset; a name that is no charset (such as "BASE64") gives UTF-8.
     */
    public static byte[] getBytes(String text, String charsetName) throws UnsupportedEncodingException {
        if (text == null) {
            return new byte[0];
        }
        if (charsetName != null && Charset.isSupported(charsetName)) {
            return text.getBytes(charsetName);
        }
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
