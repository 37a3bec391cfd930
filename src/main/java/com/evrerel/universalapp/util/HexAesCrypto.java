/*
 * Converts bytes to and from upper-case hex and runs one-shot AES encryption or decryption with a
 * caller-chosen transformation string and raw key bytes. bytesToHex writes two characters per byte
 * through appendHexByte, and hexToBytes reverses it. The AES methods build a new key spec and
 * cipher on every call and share no state.
 */
package com.evrerel.universalapp.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class HexAesCrypto {

    public static void appendHexByte(StringBuffer sb, byte b) {
        String base = "0123456789ABCDEF";
        // Masking after the shift drops the sign bits, so byte -1 (0xFF) gives 15 twice and writes
        // "FF".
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
        // An odd-length string ignores its last character; a non-hex pair throws
        // NumberFormatException.
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair parses to a value from 0 to 255, and byteValue wraps it, so "FF" becomes
            // -1.
            int v = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
            bytes[i] = (byte) v;
        }
        return bytes;
    }

    /**
     * AES加密
     *
     * @param cipher      example: "AES" | "AES/CFB5/noPadding"
     * @param key         密钥
     * @param toBeEncrypt 待加密数据
     * @return 加密后的数据
     * @throws Exception
     */
    public static byte[] aesEncrypt(
            String cipher,
            byte[] key,
            byte[] toBeEncrypt)
            throws Exception {
        // The key must be 16, 24 or 32 bytes long, the lengths AES accepts, or init throws.
        SecretKey secretKey = new SecretKeySpec(key, "AES");
        Cipher aes = Cipher.getInstance(cipher);
        aes.init(Cipher.ENCRYPT_MODE, secretKey);
        return aes.doFinal(toBeEncrypt);
    }

    /**
     * AES解密
     *
     * @param cipher   example: "AES" | "AES/CFB5/noPadding"
     * @param key      密钥
     * @param toBeDecy 待解密数据
     * @return 解密后的数据
     * @throws Exception
     */
    public static byte[] aesDecrypt(
            String cipher,
            byte[] key,
            byte[] toBeDecy)
            throws Exception {
        SecretKey secretKey = new SecretKeySpec(key, "AES");
        Cipher aes = Cipher.getInstance(cipher);
        aes.init(Cipher.DECRYPT_MODE, secretKey);
        return aes.doFinal(toBeDecy);
    }
}
