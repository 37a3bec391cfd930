package com.belvilor.http.util;

import java.security.SecureRandom;

/**
 * String helpers of the HTTP authentication, and the session tokens it sends.
 */
public class HttpStringUtil {

    private static volatile String accessToken = "";
    private static volatile String refreshToken = "";

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static String appendStr(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * The value of key (e.g. "nonce=") in a header such as
     * {@code Digest realm="x", nonce="abc", opaque="def"}, without quotes; "" when absent.
     */
    public static String getValueFromHeader(String header, String key) {
        if (isEmpty(header) || isEmpty(key)) {
            return "";
        }
        int start = header.indexOf(key);
        if (start < 0) {
            return "";
        }
        start += key.length();
        int end = header.indexOf(',', header.startsWith("\"", start) ? Math.max(start, header.indexOf('"', start + 1)) : start);
        String value = end < 0 ? header.substring(start) : header.substring(start, end);
        return value.replace("\"", "").trim();
    }

    /**
     * 32 random hex characters, used where the server sent no opaque value.
     */
    public static String randomDigestBlock() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder(32);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String token) {
        accessToken = token == null ? "" : token;
    }

    public static String getRefreshToken() {
        return refreshToken;
    }
}
