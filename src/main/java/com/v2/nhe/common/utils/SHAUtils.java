package com.v2.nhe.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHAUtils {

    /**
     * The Accept-Sign header of a cloud request: lower-case hex SHA-256 of product key, accept time,
     * path, body and product secret joined by '&' (a null part counts as "").
     */
    public static String generateSign(String productKey, String acceptTime, String path, String secret, String body) {
        String text = nonNull(productKey) + "&" + nonNull(acceptTime) + "&" + nonNull(path) + "&" + nonNull(body)
                + "&" + nonNull(secret);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return MD5Utils.toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
