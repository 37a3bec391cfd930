/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns the ciphertext as single-line
 * Base64. encrypt first forces the caller's key text to exactly 16 characters through padKey, and
 * uses the shared static iv for every call.
 */
package com.evrerel.universalapp.smarthome.util;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.evrerel.universalapp.util.Base64Util;

public class AesCrypto {
    public static final Charset utf8Charset = Charset.forName("UTF-8");
    public static byte[] iv = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    public static String key = "YOUR_AES_KEY";

    /**
     * 密钥不足16位补零，密钥大于16位，取前16位
     */
    public static String padKey(String key) {
        String s = key;
        if (s.length() < 16) {
            StringBuilder stringBuilder = new StringBuilder(key);
            // The bound reads s, which still holds the original key inside the loop, so "abc" gets
            // 16 - 3 = 13 zeros and becomes 16 characters; a null key throws at s.length() above.
            for (int i = 0; i < 16 - s.length(); i++) {
                stringBuilder.append("0");
            }
            s = stringBuilder.toString();
        } else if (s.length() > 16) {
            s = s.substring(0, 16);
        }
        return s;
    }

    public static String encrypt(String key, String msg) throws Exception {
        key = padKey(key);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // padKey counts characters, so these UTF-8 key bytes are 16 long only when all 16
        // characters are single-byte.
        byte[] raw = key.getBytes("utf-8");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] encryptBytes = cipher.doFinal(msg.getBytes());
        // 2: 不换行的Base64编码
        return Base64Util.encodeToString(encryptBytes, 2);
    }
}
