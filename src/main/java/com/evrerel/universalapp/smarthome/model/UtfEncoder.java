/*
 * Converts between strings and bytes for the StringEncoder interface using UTF-8. If the charset
 * name were rejected, each method falls back to the platform default charset. Java platforms are
 * required to support UTF-8, so the fallback only answers the checked exception.
 */
package com.evrerel.universalapp.smarthome.model;

import java.io.UnsupportedEncodingException;

import voice.StringEncoder;

/**
 * Description 编码实体类
 */
public class UtfEncoder implements StringEncoder {

    @Override
    public String bytes2String(byte[] bytes, int offset, int length) {
        String text = null;
        try {
            // offset and length must stay within bytes, or the String constructor throws
            // IndexOutOfBoundsException.
            text = new String(bytes, offset, length, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        if (text == null) {
            text = new String(bytes, offset, length);
        }
        return text;
    }

    @Override
    public byte[] string2Bytes(String s) {

        byte[] result = null;
        try {
            result = s.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
        }

        if (result == null) {
            result = s.getBytes();
        }
        return result;
    }
}
