/*
 * Produces lowercase hex MD5 digests of strings, and MD5 signatures over content joined with a
 * key. md5 hashes the UTF-8 bytes and hex-encodes them itself. sign appends the key, turns the
 * text into bytes through getSignBytes and hands them to Md5Util2.md5Hex.
 */
package com.evrerel.universalapp.smarthome.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public Md5Util() {
    }

    /**
     * Returns the input as is when it is null or empty, or when hashing throws; otherwise it
     * returns 32 hex characters.
     */
    public static String md5(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                char[] chars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                byte[] strTemp = messageDigest.digest(value.getBytes("UTF8"));
                StringBuffer strBuf = new StringBuffer();

                for (int i = 0; i < strTemp.length; ++i) {
                    // Masking with 255 turns the signed byte into 0..255 before splitting it into
                    // two nibbles: byte -85 becomes 171, giving 'a' (171/16=10) then 'b'
                    // (171%16=11).
                    strBuf.append(chars[(strTemp[i] & 255) / 16]);
                    strBuf.append(chars[(strTemp[i] & 255) % 16]);
                }

                value = strBuf.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    public static String sign(String content, String key, String input_charset) {
        content = content + key;
        return Md5Util2.md5Hex(getSignBytes(content, input_charset));
    }

    public static byte[] getSignBytes(String content, String input_charset) {
        try {
            // A null or empty charset falls back to the platform default encoding; an unknown
            // charset name is rethrown as a RuntimeException whose message carries that name.
            return input_charset != null && !"".equals(input_charset) ? content.getBytes(input_charset) : content.getBytes();
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("MD5签名过程中出现错误,指定的编码集不对,您目前指定的编码集是:" + input_charset);
        }
    }
}
