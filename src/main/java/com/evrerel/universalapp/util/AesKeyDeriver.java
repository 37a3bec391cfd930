package com.evrerel.universalapp.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Derives an AES key of the given length from a seed: the leading bytes of the seed's SHA-256.
 */
public class AesKeyDeriver {

    public static byte[] derive(byte[] seed, int length) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed);
        return Arrays.copyOf(digest, Math.min(length, digest.length));
    }
}
