package com.bradevio.clhttpclient.api;

import com.v2.nhe.common.utils.DESEncryptUtil;
import com.v2.nhe.common.utils.MD5Utils;

/**
 * Encryption and signatures of the camera-cloud requests: DES of a request body under a key, and
 * MD5 signatures of a request text under the product secret.
 */
public class CoreServiceManager {

    private static volatile CoreServiceManager instance;

    public static CoreServiceManager getInstance() {
        if (instance == null) {
            synchronized (CoreServiceManager.class) {
                if (instance == null) {
                    instance = new CoreServiceManager();
                }
            }
        }
        return instance;
    }

    /** Base64 of the DES encryption of data under the first 8 bytes of key. */
    public String encryptWithDES(String key, String data) {
        return DESEncryptUtil.encrypt(key, data);
    }

    /** MD5 of the data followed by the secret. */
    public String signatureWithMD5(String secret, String data) {
        return MD5Utils.md5(nonNull(data) + nonNull(secret));
    }

    /** MD5 of the secret, '&' and the data. */
    public String signatureWithMD5V1(String secret, String data) {
        return MD5Utils.md5(nonNull(secret) + "&" + nonNull(data));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
