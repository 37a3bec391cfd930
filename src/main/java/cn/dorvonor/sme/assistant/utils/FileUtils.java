package cn.dorvonor.sme.assistant.utils;

import java.io.File;

/**
 * File checks for saving pictures.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** True when the path exists and is a directory. */
    public static boolean isDir(File path) {
        return path != null && path.isDirectory();
    }
}
