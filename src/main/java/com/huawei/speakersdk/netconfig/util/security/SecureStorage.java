package com.huawei.speakersdk.netconfig.util.security;

import android.content.Context;

/**
 * The encrypted preference values under the names LoginDataPresenter uses; the same storage as
 * com.huawei.speakersdk.netconfig.common.utils.SecureStorage.
 */
public class SecureStorage {
    public static String decryptValue(String name, String encrypted, Context context) {
        return com.huawei.speakersdk.netconfig.common.utils.SecureStorage.decrypt(name, encrypted, context);
    }

    public static String encryptValue(String name, String value, Context context) {
        return com.huawei.speakersdk.netconfig.common.utils.SecureStorage.encrypt(name, value, context);
    }
}
