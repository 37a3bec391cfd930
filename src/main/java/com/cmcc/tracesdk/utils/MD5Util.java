/*
 * Hashes text with MD5 and formats the 16-byte digest as hex.
 */
package com.cmcc.tracesdk.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * Lowercase hex MD5 of the UTF-8 bytes, always 32 characters; byte 0x0A becomes "0a". Returns
     * "" on any failure, including a null text.
     */
    public static String getMD5Hash(String text) {

        try {

            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffers = text.getBytes(Charset.forName("UTF-8"));
            digest.update(buffers);
            byte[] hash = digest.digest();

            StringBuffer buf = new StringBuffer("");
            for (int i = 0; i < hash.length; i++) {
                // Java bytes are signed, so adding 256 maps, for example, -16 (0xF0) to 240, which
                // prints as "f0" rather than as a negative value.
                int tmp = hash[i];
                if (tmp < 0) {
                    tmp += 256;
                }
                // Integer.toHexString gives a single digit for values below 16, so this pad keeps
                // every byte at two characters.
                if (tmp < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(tmp));
            }

            return buf.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
