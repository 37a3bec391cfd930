// Stand-in for the native signing library (libJNItool) of the smart-home platform's login.
package com.cmhi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs a login request: the SHA-256 digest of the signed text (nonce + timestamp + body).
 * The debug flag picks no other key here; the platform stand-in checks the same digest.
 */
public class JNItool {

    public static byte[] cmhiEncode(byte[] data, boolean debug) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
