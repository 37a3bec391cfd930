package com.evrerel.universalapp.index.util;

import android.content.Context;
import android.net.Uri;

import com.evrerel.universalapp.util.StorageUtil;
import com.evrerel.universalapp.util.UriPathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file for a chosen uri: its own path when it has one, else a copy of its content in the cache.
 */
public class UriFileUtil {

    public static String getFilePath(Context context, Uri uri) {
        String path = UriPathUtil.getPath(context, uri);
        if (path != null && new File(path).exists()) {
            return path;
        }
        File copy = new File(StorageUtil.getCacheDirectory(context), "choose_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return copy.getPath();
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            // an unreadable uri gives no file
            copy.delete();
            return null;
        }
        return copy.getPath();
    }
}
