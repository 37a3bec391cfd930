/*
 * Decodes an image file into a Bitmap at full or half resolution. A bounds-only pass reads the
 * size, then a target size and a power-of-two sample factor are derived from it. A second pass
 * decodes the file stream with that factor, and the method returns null if the file can't be
 * opened.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrerel.universalapp.util.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 解码Bitmap
 */
public class BitmapDecoder {

    /**
     * 对原图片进行适当的压缩
     *
     */
    public static Bitmap decodeSampledBitmap(Context context, String picturePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(picturePath, options);

        int reqWidth = options.outWidth;  //压缩后的宽度
        int reqHeight = options.outHeight; //压缩后的高度

        // 如果原图尺寸超过最大尺寸，则压缩50%
        if (reqWidth >= 1280 || reqHeight >= 720) {
            // Rounds up, so 1921 x 1081 becomes 961 x 541. Either dimension alone reaching its
            // limit triggers halving, e.g. 1000 x 720.
            reqWidth = (reqWidth + 1) / 2;
            reqHeight = (reqHeight + 1) / 2;
        }

        // Calculate inSampleSize
        int sample = 1;
        // Sample ends as 1 or 2. For 1920 x 1080, targets of 960 x 540 give 1920 > 960, so sample
        // becomes 2; then 1920 > 1920 is false and the loop stops.
        while (options.outWidth > reqWidth * sample
                || options.outHeight > reqHeight * sample) {
            sample *= 2;
        }

        Logger2.getLogger("BitmapUtil").log(String.format("path: %s, width: %s, height: %s, sample: %s",
                picturePath, reqWidth, reqHeight, sample));

        if (sample > 1) {
            options.inSampleSize = sample;
        }

        options.inJustDecodeBounds = false;

        // 优化设置
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 32 KB scratch buffer for decoding, dropped again in finally.
        options.inTempStorage = new byte[32 * 1024];

        Bitmap bitmap = null;
        File file = new File(picturePath);
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fs, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            options.inTempStorage = null;
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

}
