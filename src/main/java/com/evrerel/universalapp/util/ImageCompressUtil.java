package com.evrerel.universalapp.util;

import android.graphics.Bitmap;

import com.evrerel.universalapp.common.CommonResource;

import java.io.File;

/**
 * Makes an upload-sized copy of a photo: at most 1280 px a side, JPEG quality 80, in the cache.
 */
public class ImageCompressUtil {

    public static final int MAX_SIDE = 1280;

    /** The compressed copy's path, or the original path when it cannot be compressed. */
    public static String compress(String path) {
        try {
            Bitmap bitmap = ImageUtil.decodeScaledBitmap(path, MAX_SIDE, MAX_SIDE);
            if (bitmap == null) {
                return path;
            }
            bitmap = ImageUtil.rotateBitmap(bitmap, ImageUtil.readPictureDegree(path));
            File out = new File(StorageUtil.getCacheDirectory(CommonResource.getInstance().getContext()),
                    "compress_" + System.currentTimeMillis() + ".jpg");
            ImageUtil.compressToFile(bitmap, 80, out.getPath());
            return out.getPath();
        } catch (Exception e) {
            return path;
        }
    }
}
