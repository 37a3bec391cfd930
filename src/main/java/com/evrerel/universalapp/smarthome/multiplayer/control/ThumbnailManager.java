/*
 * Process-wide in-memory cache of decoded preview bitmaps, keyed by file name and backed by
 * preview files on disk. On a cache miss, getThumbnail makes sure the preview file exists, decodes
 * it and stores the result through putBitmap. putBitmap also notifies the single registered
 * listener.
 */
package com.evrerel.universalapp.smarthome.multiplayer.control;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.util.BitmapDecoder;
import com.v2.nhe.common.CLLog;

import java.io.File;

/**
 * 缩略图创建
 */

public class ThumbnailManager {

    public static ThumbnailManager INSTANCE = new ThumbnailManager();

    public LruCache<String, Bitmap> bitmapCache;
    public ThumbnailCacheListener listener;

    public static ThumbnailManager getInstance() {
        return INSTANCE;
    }

    public ThumbnailManager() {
        // 获取application可用最大内存
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // 获取1/8的缓存大小
        final int cachSize = maxMemory / 8;
        // Both sides count in kilobytes: the limit is one eighth of the maximum heap in KB, and
        // sizeOf reports bitmap bytes in KB. Example: a 256 MB heap gives 262144 KB, so the cache
        // holds 32768 KB.
        bitmapCache = new LruCache<String, Bitmap>(cachSize) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                if (value != null) {
                    return value.getByteCount() / 1024;
                }
                return 0;
            }
        };
    }

    public interface ThumbnailCacheListener {
        void onThumbnailCached();
    }

    public Bitmap getThumbnail(String filePathName) {
        if (bitmapCache.get(filePathName) == null) {
            // A miss creates an empty preview file if none exists, so the exists check below
            // passes whenever file creation succeeds.
            String bitmapPath = PreviewFileUtils.createPreviewFile(filePathName);
            File bitmapFile = null;
            if (bitmapPath != null) {
                bitmapFile = new File(bitmapPath);
            }
            CLLog.i("NHEThumbnailManager", "getBitmapFromLruCache file:" + bitmapPath
                    + ", has file:" + (bitmapFile != null && bitmapFile.exists()));
            if (bitmapFile != null && bitmapFile.exists()) {
                Bitmap bitmap = BitmapDecoder.decodeSampledBitmap(
                        CommonResource.getInstance().getAppContext(), bitmapPath);
                CLLog.i("NHEThumbnailManager", "test decode time, after " + System.currentTimeMillis());
                getInstance().putBitmap(filePathName, bitmap);
            }
        }
        // Still null when decoding produced nothing, because putBitmap skips null bitmaps.
        return bitmapCache.get(filePathName);
    }

    /**
     * 将截完的图片放入bitmap cache
     */
    public void putBitmap(String path, Bitmap bitmap) {
        if (bitmap != null) {
            bitmapCache.put(path, bitmap);
            // Only one listener is held, and it is called after every successful put.
            if (null != listener) {
                listener.onThumbnailCached();
            }
        }
    }

}
