package com.evrerel.universalapp.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the dialogs that save files: the MD5 of a saved file, a name fit for a file name.
 */
public class DialogUtil {

    /** Lower-case hex MD5 of the file's content; IOException when it cannot be read. */
    public static String getFileMd5(File file) throws IOException {
        if (file == null || !file.isFile()) {
            throw new java.io.FileNotFoundException(String.valueOf(file));
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /**
     * The name with every character a file name can't hold (path separators, : * ? " < > |,
     * control characters) replaced by "_"; null gives "".
     */
    public static String formatName(String name) {
        if (name == null) {
            return "";
        }
        return name.trim().replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
    }
}
