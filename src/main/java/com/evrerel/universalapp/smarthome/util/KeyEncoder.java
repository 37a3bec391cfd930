package com.evrerel.universalapp.smarthome.util;

import java.nio.charset.StandardCharsets;

/**
 * Turns a preference key into the name it is stored under: the MD5 hex of the key, so the same key
 * always maps to the same stored name.
 */
public class KeyEncoder {

    public static String encode(String key) {
        return Md5Util2.md5Hex(key.getBytes(StandardCharsets.UTF_8));
    }
}
