package com.ralrirel.MediaPlayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

class ZipUtil {
    public ZipUtil() {
    }

    /**
     * Gzips the platform-default bytes of text and returns them as ISO-8859-1, which maps each byte
     * to one char so uncompress gets the exact bytes back. Null or empty input is returned as is.
     */
    public static String compress(String text)
            throws IOException {
        if ((text == null) || (text.length() == 0)) {
            return text;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(text.getBytes());
        gzip.close();
        return out.toString("ISO-8859-1");
    }

    public static String uncompress(String compressed)
            throws IOException {
        if ((compressed == null) || (compressed.length() == 0)) {
            return compressed;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ISO-8859-1 mirrors compress. The result is decoded with the default charset, which
        // matches getBytes in compress.
        ByteArrayInputStream in = new ByteArrayInputStream(compressed.getBytes("ISO-8859-1"));
        GZIPInputStream gunzip = new GZIPInputStream(in);
        try {
            byte[] buffer = new byte[256];
            int n;
            while ((n = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            gunzip.close();
        }

        return out.toString();
    }
}
