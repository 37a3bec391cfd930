/*
 * Computes an HMAC of a UTF-8 string under a UTF-8 key and returns it as lower-case hex;
 * hmacSha256Hex fixes the algorithm to HmacSHA256, whose 32-byte result becomes 64 hex characters.
 */
package com.evrerel.universalapp.smarthome.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtil {

    public static String hmacHex(String key, String data, String algorithm) {
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("UTF-8"), algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(data.getBytes("UTF-8"));
            // lower-case hex digits
            byte[] hexDigits = new byte[]{'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            byte[] hex = new byte[2 * rawHmac.length];
            for (int i = 0; i < rawHmac.length; i++) {
                // Masking with 0xff turns the signed byte into 0..255; byte 0xA7 gives 167, whose
                // high nibble 10 maps to 'a' and low nibble 7 to '7', giving "a7".
                int v = rawHmac[i] & 0xff;
                int pos = 2 * i;
                hex[pos] = hexDigits[v >>> 4];
                hex[pos + 1] = hexDigits[v & 0xf];
            }

            return new String(hex);
        } catch (Exception e) {
            // Any failure, such as an unknown algorithm name, surfaces as an unchecked
            // RuntimeException wrapping the cause.
            throw new RuntimeException(e);
        }
    }

    public static String hmacSha256Hex(String key, String data) {
        return hmacHex(key, data, "HmacSHA256");
    }
}
