/*
 * Computes MD5 digests of byte arrays and renders them as hex through HexUtil. Each call gets a
 * new MessageDigest from getDigest, so no digest state is shared between calls or threads.
 */
package com.evrerel.universalapp.smarthome.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util2 {

    public static MessageDigest md5Digest() {
        return getDigest("MD5");
    }

    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException ex) {
            // A missing algorithm is rethrown as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(ex);
        }
    }

    public static byte[] digestMd5(byte[] bytes) {
        return md5Digest().digest(bytes);
    }

    public static String md5Hex(byte[] bytes) {
        return HexUtil.encodeHex(digestMd5(bytes));
    }
}
