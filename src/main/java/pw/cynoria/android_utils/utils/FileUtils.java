package pw.cynoria.android_utils.utils;

import android.os.Environment;

import java.io.File;

import pw.cynoria.android_utils.Utils;

/**
 * Paths of the app's files: the standard directories and files under them.
 */
public final class FileUtils {

    /**
     * The standard directories of shared storage.
     */
    public enum Type {
        DIRECTORY_PICTURES(Environment.DIRECTORY_PICTURES),
        DIRECTORY_MOVIES(Environment.DIRECTORY_MOVIES),
        DIRECTORY_DOWNLOADS(Environment.DIRECTORY_DOWNLOADS);

        private final String name;

        Type(String name) {
            this.name = name;
        }
    }

    private FileUtils() {
    }

    /**
     * The app's own directory of this type on shared storage (no permission needed), ending in a
     * separator.
     */
    public static String getDirectory(Type type) {
        File dir = Utils.getContext().getExternalFilesDir(type.name);
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The segments joined under the directory, ending in a separator, e.g. ("/a/", "b", "c") gives
     * "/a/b/c/".
     */
    public static String joinPath(String directory, String... segments) {
        StringBuilder path = new StringBuilder(directory);
        for (String segment : segments) {
            if (path.length() > 0 && path.charAt(path.length() - 1) != File.separatorChar) {
                path.append(File.separatorChar);
            }
            path.append(segment);
        }
        if (path.length() == 0 || path.charAt(path.length() - 1) != File.separatorChar) {
            path.append(File.separatorChar);
        }
        return path.toString();
    }

    /**
     * The file under the directory; the directory is made when missing.
     */
    public static File createFile(String directory, String name) {
        File dir = new File(directory);
        dir.mkdirs();
        return new File(dir, name);
    }
}
