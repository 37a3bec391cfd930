/*
 * Encrypts and decrypts strings with AES and carries the ciphertext as upper-case hex. The
 * caller's key string, or a fixed default when it is empty, is turned into key bytes by deriveKey
 * through AesKeyDeriver. encryptString then runs aesEncrypt and bytesToHex, and decryptString runs
 * hexToBytes and aesDecrypt in reverse order. The same key string must be used on both sides.
 */
package com.evrerel.universalapp.util;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class StringAesCipher {

    public static void appendHexByte(StringBuffer sb, byte b) {
        String base = "0123456789ABCDEF";
        // Masking after the shift keeps negative bytes in range: byte -1 writes "FF", and byte 10
        // writes "0A".
        sb.append(base.charAt(b >> 4 & 0x0f));
        sb.append(base.charAt(b & 0x0f));
    }

    public static String bytesToHex(byte[] b) {
        if (b == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            appendHexByte(sb, b[i]);
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String hexString) {
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int v = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
            bytes[i] = (byte) v;
        }
        return bytes;
    }

    /**
     * 先加密，然后转成string
     *
     * @param key
     * @param toBeEncrypt
     * @return
     * @throws Exception
     */
    public static String encryptString(String key, String toBeEncrypt) throws Exception {
        // Null or empty plaintext returns null, not an empty ciphertext.
        if (TextUtils.isEmpty(toBeEncrypt)) {
            return null;
        } else {
            if (TextUtils.isEmpty(key)) {
                // Both methods fall back to this same string, so data encrypted with an empty key
                // decrypts with an empty key.
                key = "PLACEHOLDER_AES_SEED";
            }

            // getBytes here and new String in decryptString both use the platform default charset.
            return bytesToHex(aesEncrypt(deriveKey(key.getBytes()), toBeEncrypt.getBytes()));
        }
    }

    /***
     * 将 hex string 解密, 然后返回为 string
     * 使用传入的 key 作为密钥对数据解密, key 为空时使用默认 key
     * @param key
     * @param toBeDecy
     * @return
     * @throws Exception
     */
    public static String decryptString(String key, String toBeDecy) throws Exception {
        if (TextUtils.isEmpty(toBeDecy)) {
            return null;
        }

        if (TextUtils.isEmpty(key)) {
            key = "PLACEHOLDER_AES_SEED";
        }

        // A wrong key or altered ciphertext can make doFinal throw; nothing here catches the
        // exception.
        byte[] deresult = aesDecrypt(deriveKey(key.getBytes()), hexToBytes(toBeDecy));
        return new String(deresult);
    }

    /**
     * 用传入的seed派生出AES密钥
     *
     * @param seed
     * @return
     * @throws Exception
     */
    public static byte[] deriveKey(byte[] seed) throws Exception {
        // Asks AesKeyDeriver for 16 bytes, the size of an AES-128 key; the spec wraps them only to
        // hand the key bytes back.
        byte[] s = AesKeyDeriver.derive(seed, 16);
        SecretKeySpec key = new SecretKeySpec(s, "AES");
        return key.getEncoded();
    }

    /**
     * AES加密
     *
     * @param key         密钥
     * @param toBeEncrypt 待加密数据
     * @return 加密后的数据
     * @throws Exception
     */
    public static byte[] aesEncrypt(
            byte[] key,
            byte[] toBeEncrypt)
            throws Exception {
        SecretKey secretKey = new SecretKeySpec(key, "AES");
        // "AES" with no mode or padding leaves both to the provider default; aesDecrypt uses the
        // same string, so the two sides match.
        Cipher aes = Cipher.getInstance("AES");
        aes.init(Cipher.ENCRYPT_MODE, secretKey);
        return aes.doFinal(toBeEncrypt);
    }

    /**
     * AES解密
     *
     * @param key      密钥
     * @param toBeDecy 待解密数据
     * @return 解密后的数据
     * @throws Exception
     */
    public static byte[] aesDecrypt(
            byte[] key,
            byte[] toBeDecy)
            throws Exception {
        SecretKey secretKey = new SecretKeySpec(key, "AES");
        Cipher aes = Cipher.getInstance("AES");
        aes.init(Cipher.DECRYPT_MODE, secretKey);
        return aes.doFinal(toBeDecy);
    }
}
