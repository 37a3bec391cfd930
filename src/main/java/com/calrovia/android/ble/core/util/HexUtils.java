package com.calrovia.android.ble.core.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public class HexUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * The bytes as ASCII text, stopping at the first zero byte. A null array gives null.
     */
    public static String asciiCodeBytes2String(byte[] data) {
        if (data == null) {
            return null;
        }
        int end = 0;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, 0, end, StandardCharsets.US_ASCII);
    }

    public static String byte2hex(byte[] data) {
        return byte2hexString(data);
    }

    /**
     * Upper-case hex, two digits a byte, no separators. A null array gives an empty string.
     */
    public static String byte2hexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            builder.append(DIGITS[(b >> 4) & 0xF]).append(DIGITS[b & 0xF]);
        }
        return builder.toString();
    }

    public static byte[] decodeHex(char[] hex) {
        return hexStringToBytes(new String(hex));
    }

    /**
     * Left-pads the text with zeros to the given length; a longer text is returned unchanged.
     */
    public static String formatWithZero(String text, int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = text.length(); i < length; i++) {
            builder.append('0');
        }
        return builder.append(text).toString();
    }

    /**
     * CRC-32 of the data, 4 bytes big-endian.
     */
    public static byte[] get_crc32_string(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        return ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt((int) crc32.getValue()).array();
    }

    /**
     * Two hex digits a byte, either case; an odd last digit is ignored. Null or empty gives an
     * empty array.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.isEmpty()) {
            return new byte[0];
        }
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return result;
    }

    /**
     * A short as 2 bytes big-endian.
     */
    public static byte[] to4Bytes(short value) {
        return ByteBuffer.allocate(2).order(ByteOrder.BIG_ENDIAN).putShort(value).array();
    }

    /**
     * An int as 4 bytes big-endian.
     */
    public static byte[] to4Bytes(int value) {
        return ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt(value).array();
    }
}
