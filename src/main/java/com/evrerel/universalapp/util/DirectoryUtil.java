package com.evrerel.universalapp.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * File and directory helpers.
 */
public class DirectoryUtil {

    private static final Logger2 LOGGER = Logger2.getLogger("DirectoryUtil");

    public static boolean makeDirs(String path) {
        File dir = new File(path);
        return dir.exists() || dir.mkdirs();
    }

    public static void ensureDirectory(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Whether path is a directory the app can write to, created when missing. */
    public static boolean isValidDirectory(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }

    /** The file at path, created with its parent directories when missing. */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            LOGGER.error("createFile " + path + ": " + e.getMessage());
        }
        return file;
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    public static byte[] readBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return data;
        }
    }

    /** The file's content as one-line Base64, or "" when it cannot be read. */
    public static String encodeFileToBase64(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        try {
            return Base64.encodeToString(readBytes(file), Base64.NO_WRAP);
        } catch (IOException e) {
            LOGGER.error("encodeFileToBase64: " + e.getMessage());
            return "";
        }
    }

    public static String encodeFile(File file) {
        return encodeFileToBase64(file);
    }

    public static void writeObject(Object object, String path) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(createFile(path)))) {
            out.writeObject(object);
        } catch (IOException e) {
            LOGGER.error("writeObject " + path + ": " + e.getMessage());
        }
    }

    public static Object readObject(String path) {
        File file = new File(path);
        if (!file.exists() || file.length() == 0) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            LOGGER.error("readObject " + path + ": " + e.getMessage());
            return null;
        }
    }

    /** The size of the images' files together, e.g. "1.5MB" (files that are gone count 0). */
    public static String formatTotalSize(java.util.List<com.evrerel.universalapp.smarthome.BaseImageInfo> images) {
        long total = 0;
        if (images != null) {
            for (com.evrerel.universalapp.smarthome.BaseImageInfo image : images) {
                if (image != null && image.getPath() != null) {
                    total += new File(image.getPath()).length();
                }
            }
        }
        if (total < 1024) {
            return total + "B";
        } else if (total < 1024 * 1024) {
            return String.format(java.util.Locale.US, "%.1fKB", total / 1024f);
        } else if (total < 1024L * 1024 * 1024) {
            return String.format(java.util.Locale.US, "%.1fMB", total / (1024f * 1024));
        }
        return String.format(java.util.Locale.US, "%.2fGB", total / (1024f * 1024 * 1024));
    }
}
