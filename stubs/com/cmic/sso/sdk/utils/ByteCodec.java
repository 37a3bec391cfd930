// Stand-in for the carrier one-tap sign-in SDK (com.cmic.sso.sdk, vendor SDK, not served): hex, length and HMAC helpers for its tokens.
package com.cmic.sso.sdk.utils;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ByteCodec {
    private ByteCodec() {
    }

    public static byte[] hexToBytes(String hex) {
        int n = hex.length() / 2;
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** A TLV length field: two bytes, big-endian. */
    public static byte[] toLengthBytes(int length) {
        if (length < 0 || length > 0xffff) {
            throw new IllegalArgumentException("length out of range: " + length);
        }
        return new byte[]{(byte) (length >> 8), (byte) length};
    }

    public static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
