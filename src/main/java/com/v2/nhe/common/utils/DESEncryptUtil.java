package com.v2.nhe.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) with the SDK's local key, Base64 without line breaks; used for the
 * local log file and the device post data.
 */
public class DESEncryptUtil {

    private static final String KEY = "nhe.sdk.local";

    public static String encrypt(String text) {
        return encrypt(KEY, text);
    }

    public static String encrypt(String key, String text) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(keyBytes(key))));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The first 8 bytes of the key, zero padded. */
    private static byte[] keyBytes(String key) {
        byte[] bytes = new byte[8];
        byte[] src = (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
        System.arraycopy(src, 0, bytes, 0, Math.min(8, src.length));
        return bytes;
    }
}
