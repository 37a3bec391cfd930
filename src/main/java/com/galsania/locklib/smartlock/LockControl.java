package com.galsania.locklib.smartlock;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Temporary passwords of smart locks, worked out from the manager password and the time, as the
 * lock works them out itself.
 */
public class LockControl {

    /** Seconds a temporary password stays the same. */
    private static final long PERIOD_SECONDS = 60;

    /**
     * A 10-digit temporary password: HMAC-SHA1 of the time step (timeSeconds / 60) under the first
     * length characters of the manager password, truncated as in HOTP.
     */
    public static String getTempLockKey(String managerPassword, int length, long timeSeconds) {
        try {
            String secret = managerPassword.substring(0, Math.min(length, managerPassword.length()));
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(timeSeconds / PERIOD_SECONDS).array());
            int offset = hash[hash.length - 1] & 0x0F;
            long binary = ((long) (hash[offset] & 0x7F) << 24) | ((hash[offset + 1] & 0xFF) << 16)
                    | ((hash[offset + 2] & 0xFF) << 8) | (hash[offset + 3] & 0xFF);
            return String.format("%010d", binary % 10_000_000_000L);
        } catch (Exception e) {
            throw new IllegalStateException("cannot derive the temporary password", e);
        }
    }
}
