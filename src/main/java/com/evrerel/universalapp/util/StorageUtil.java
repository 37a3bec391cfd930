package com.evrerel.universalapp.util;

import android.content.Context;

import java.io.File;

/**
 * Directories of the SDK's files, under the app's own storage (created when missing).
 */
public class StorageUtil {

    private static File ensure(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The app's root directory: external files when mounted, else internal files. */
    public static File getAppDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return ensure(dir != null ? dir : context.getFilesDir());
    }

    public static File getStorageDir(Context context) {
        return getAppDir(context);
    }

    public static File getStorageDir(Context context, String name) {
        return ensure(new File(getAppDir(context), name));
    }

    public static File getDirectory(Context context, String name) {
        return getStorageDir(context, name);
    }

    public static File getPhotoDirectory(Context context) {
        return getStorageDir(context, "photo");
    }

    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return ensure(dir != null ? dir : context.getCacheDir());
    }

    public static File getCacheDir(Context context) {
        return getCacheDirectory(context);
    }

    public static String getLogDir(Context context) {
        return getStorageDir(context, "log").getAbsolutePath();
    }
}
