package com.huawei.speakersdk.netconfig.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.speakersdk.SdkLogger;
import com.huawei.speakersdk.login.SharedPreferencesUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Values kept in the SDK's preferences, encrypted with AES/CBC under a key made from the random
 * secret ("s3") and iv ("i") that SpeakerSdkApi.init stores, and the value's own name.
 */
public class SecureStorage {
    private static final String TAG = "SecureStorage";

    public static String encrypt(String name, String value, Context context) {
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, name, context);
            return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            SdkLogger.error(TAG, "encrypt error");
            return "";
        }
    }

    /** The plain value, or "" when encrypted is empty or does not decrypt under this name. */
    public static String decrypt(String name, String encrypted, Context context) {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, name, context);
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            SdkLogger.error(TAG, "decrypt error");
            return "";
        }
    }

    private static Cipher cipher(int mode, String name, Context context) throws Exception {
        String secret = SharedPreferencesUtil.getPreference(context, "s3", "");
        String iv = SharedPreferencesUtil.getPreference(context, "i", "");
        if (TextUtils.isEmpty(secret) || TextUtils.isEmpty(iv)) {
            throw new IllegalStateException("SpeakerSdkApi.init has not run");
        }
        byte[] key = MessageDigest.getInstance("SHA-256").digest((secret + name).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(Base64.decode(iv, Base64.DEFAULT)));
        return cipher;
    }
}
