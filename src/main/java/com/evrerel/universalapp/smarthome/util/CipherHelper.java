/*
 * Wraps StringAesCipher's string encryption and decryption so callers never get an exception:
 * empty input, or any failure, returns the input text unchanged, with a log line before and after
 * each call.
 */
package com.evrerel.universalapp.smarthome.util;

import android.text.TextUtils;

import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.StringAesCipher;

public class CipherHelper {
    public static final Logger2 logger = Logger2.getLogger(CipherHelper.class.getSimpleName());

    public static String encrypt(String msg) {
        logger.info("0826_encrypt_start");
        if (!TextUtils.isEmpty(msg)) {
            try {
                // On failure msg still holds the original text, and that is what is returned.
                msg = StringAesCipher.encryptString(null, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        logger.info("0826_encrypt_end:" + msg);
        return msg;
    }

    public static String decrypt(String msg) {
        logger.info("0826_decrypt_start:" + msg);
        if (!TextUtils.isEmpty(msg)) {
            try {
                msg = StringAesCipher.decryptString(null, msg);
            } catch (Exception e) {
            }
        }
        logger.info("0826_decrypt_end");
        return msg;
    }
}
