/*
 * Encrypts text with DES in ECB mode with PKCS5 padding and returns the ciphertext as Base64 text
 * from Base64EncoderImpl. The key string is first cut to a multiple of 8 characters by
 * trimToBlockSize, and its UTF-8 bytes become the key.
 */
package com.evrerel.universalapp.smarthome.util;

import com.evrerel.universalapp.smarthome.util.caiyunbase64.Base64Encoder2;
import com.evrerel.universalapp.smarthome.util.caiyunbase64.Base64EncoderImpl;

import java.security.Key;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesUtil {

    public static Map<String, Key> keyCache = new ConcurrentHashMap<>();

    /**
     * Drops the characters after the last full group of 8: a 20-character key becomes its first
     * 16, and a key under 8 characters becomes empty. It counts characters, not UTF-8 bytes.
     */
    public static String trimToBlockSize(String key) {
        int blockSize = 8;
        int r = key.length();
        int blocks = r / blockSize;
        int common = blockSize * blocks;
        return key.substring(0, common);
    }

    public static String desEncrypt(String content, String key) {
        Base64Encoder2 encoder = new Base64EncoderImpl();
        String r = "";
        try {
            byte[] msg = content.getBytes("UTF-8");
            String desAlog = "DES/ECB/PKCS5Padding";
            Cipher cipher = Cipher.getInstance(desAlog);
            Key keySpec = new SecretKeySpec(trimToBlockSize(key).getBytes("UTF-8"), "DES");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] result = cipher.doFinal(msg);
            r = encoder.encode(result);

        } catch (Exception e) {
            // Any failure, such as a key the cipher rejects at init, is rethrown unchecked, so
            // callers never receive the empty initial value.
            throw new RuntimeException(e);
        }
        return r;
    }
}
