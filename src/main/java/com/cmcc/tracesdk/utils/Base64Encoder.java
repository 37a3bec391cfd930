package com.cmcc.tracesdk.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 form of the trace reports, as they are cached on disk and posted to the trace server.
 */
public class Base64Encoder {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String source;

    public Base64Encoder(String source) {
        this.source = source;
    }

    /**
     * The UTF-8 bytes of the source text in Base64, on one line.
     */
    public String processString() {
        return Base64.encodeToString(source.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * Reverses processString. Throws IllegalArgumentException on text that is not Base64.
     */
    public static String decryptBASE64(String encoded) {
        return new String(Base64.decode(encoded, Base64.NO_WRAP), UTF_8);
    }
}
