package com.evrerel.universalapp.smarthome.util.caiyunbase64;

import com.evrerel.universalapp.util.caiyunbase64.BaseEncoder;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 on top of BaseEncoder: three input bytes make one atom of four characters of the standard
 * alphabet, and a short last atom is padded with '='. The line length is left to the subclass.
 */
public abstract class Base64Encoder2 extends BaseEncoder {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    @Override
    public int bytesPerAtom() {
        return 3;
    }

    @Override
    public void encodeAtom(OutputStream out, byte[] data, int offset, int length) throws IOException {
        int b0 = data[offset] & 0xFF;
        int b1 = length > 1 ? data[offset + 1] & 0xFF : 0;
        int b2 = length > 2 ? data[offset + 2] & 0xFF : 0;
        out.write(ALPHABET[b0 >>> 2]);
        out.write(ALPHABET[((b0 << 4) & 0x30) | (b1 >>> 4)]);
        out.write(length > 1 ? ALPHABET[((b1 << 2) & 0x3C) | (b2 >>> 6)] : '=');
        out.write(length > 2 ? ALPHABET[b2 & 0x3F] : '=');
    }
}
