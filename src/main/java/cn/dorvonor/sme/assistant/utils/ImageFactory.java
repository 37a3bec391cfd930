/*
 * Loads images from a URL or a file path, shrinks them by sample size and JPEG quality, turns them
 * upright from their EXIF orientation, and returns a Bitmap, a Base64 string or a new file.
 * encodeImageToBase64 and saveRotatedImage run the same chain: getExifRotation reads the angle,
 * decodeScaledBitmap decodes a reduced bitmap bounded near 900 by 600, rotateBitmap applies the
 * angle, and the result is JPEG-encoded. compressBitmap subsamples toward 480 by 800, then hands
 * its result to compressBitmapQuality. The class keeps no state.
 */
package cn.dorvonor.sme.assistant.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageFactory {


    /**
     * 根据URL下载图片
     */
    public static Bitmap downloadBitmap(String URL) {
        // Returns null when opening or reading the URL throws IOException, and also when the
        // downloaded bytes are not an image BitmapFactory can decode.
        Bitmap bitmap = null;

        InputStream in = null;
        try {
            in = new BufferedInputStream(new URL(URL).openStream(), 1024);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            final BufferedOutputStream outputStream = new BufferedOutputStream(dataStream, 1024);

            byte[] data = new byte[1024];
            int len = 0;
            while ((len = in.read(data)) != -1) {
                outputStream.write(data, 0, len);
            }
            // Pushes the last partly filled buffer into dataStream; without it up to 1024 trailing
            // bytes could be missing from toByteArray and the image would be cut short.
            outputStream.flush();

            byte[] bytes = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * 方法1：质量压缩
     *
     * @param bitmap 传入要处理的bitmap
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        int kb0 = 1024;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // An integer KiB count above 1024 means the quality-100 JPEG is at least 1025 * 1024
        // bytes; only then is it re-encoded at quality 50.
        if (baos.toByteArray().length / kb0 > kb0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        //把压缩后的数据存放到bais中
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options optionss = new BitmapFactory.Options();
        //只解码图片边沿
        optionss.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass returns null and only fills outWidth and
        // outHeight, so no pixels are allocated yet.
        Bitmap bitmap1 = BitmapFactory.decodeStream(bais, null, optionss);
        //还原允许读取图片
        optionss.inJustDecodeBounds = false;
        int w = optionss.outWidth;
        int h = optionss.outHeight;
        //        图片分辨率以480x800为标准
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        // Example: 1920 by 1080 is wider than tall and wider than 480, so be = (int)(1920 / 480) =
        // 4. A square image takes neither branch and keeps be = 1.
        if (w > h && w > ww) {
            //如果宽度大的话根据宽度固定大小缩放
            be = (int) (w / ww);
        } else if (w < h && h > hh) {
            //如果高度高的话根据高度固定大小缩放
            be = (int) (h / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        //        设置采样率
        optionss.inSampleSize = be;
        //      开始解码图片生成bitmap
        bais = new ByteArrayInputStream(baos.toByteArray());
        // A fresh stream is needed because the bounds pass already consumed the first one.
        bitmap1 = BitmapFactory.decodeStream(bais, null, optionss);
        // If this decode fails, bitmap1 is null and compressBitmapQuality returns null.
        return compressBitmapQuality(bitmap1);
    }


    /*****
     * 压缩bitmap的质量 保存成100kb
     */
    public static Bitmap compressBitmapQuality(Bitmap bmp) {
        // Null input gives null. Otherwise quality steps down 100, 90, 80 and so on, each time
        // re-encoding the original bmp, until the JPEG is at most 100 integer KB or quality 0 has
        // been tried.
        Bitmap bitmap = null;
        if (bmp != null) {
            int endSize = 100;
            ByteArrayOutputStream outs = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outs);
            int rate = 90;
            while (outs.toByteArray().length / 1024 > endSize && rate >= 0) {
                outs.reset();
                bmp.compress(Bitmap.CompressFormat.JPEG, rate, outs);
                rate -= 10;
            }

            // The result keeps the pixel size of bmp and only loses JPEG detail, so its memory use
            // is width times height times bytes per pixel, not the byte count reached above.
            bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(outs.toByteArray()), null, null);
        }
        return bitmap;
    }


    /**
     * 递归删除文件或文件夹
     */
    public static void deleteRecursively(final String fileOrDirectory) {
        final File file = new File(fileOrDirectory);
        if (!file.exists()) return;
        if (file.isFile()) {
            file.delete();
        } else {
            // Children go first because File.delete does not remove a non-empty directory; list
            // returns null for an unreadable directory, and the loop then throws
            // NullPointerException.
            final String[] content = file.list();
            for (final String item : content) {
                deleteRecursively(fileOrDirectory + File.separator + item);
            }
            file.delete();
        }
    }

    /**
     * 读取图片，按需旋转和压缩后编码为Base64字符串
     */
    public static String encodeImageToBase64(String path) throws IOException {

        if (TextUtils.isEmpty(path)) return "";

        int degree = getExifRotation(path);
        new StringBuilder().append("旋转角度").append(degree);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // The threshold is 500,000 bytes of file size. Larger files are decoded downscaled and
        // encoded at quality 60; smaller ones are decoded at full size and encoded at quality 100.
        if (new File(path).length() > 500 * 1000L) {
            //需要解码并压缩图片
            Bitmap bitmap = decodeScaledBitmap(path);
            if (bitmap == null) {
                throw new IOException("Cannot decode image: " + path);
            }

            if (degree != 0) {
                //说明照片需要旋转
                bitmap = rotateBitmap(degree, bitmap);
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);

        } else {
            //不需要解码图片
            FileInputStream fis = new FileInputStream(path);
            Bitmap bitmap;
            try {
                // decodeStream returns null for data it cannot decode; this branch has no check,
                // so such a file raises NullPointerException at rotateBitmap or compress rather
                // than the IOException above.
                bitmap = BitmapFactory.decodeStream(fis);
            } finally {
                fis.close();
            }
            if (degree != 0) {
                //说明照片需要旋转
                bitmap = rotateBitmap(degree, bitmap);
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        }

        baos.flush();
        baos.close();
        // Base64.DEFAULT wraps lines, so the string contains newline characters.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }


    public static Bitmap decodeScaledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);

        options.inJustDecodeBounds = false;

        int w = options.outWidth;
        int h = options.outHeight;

        //设定最终输出的尺寸
        float maxW = 900f;
        float maxH = 600f;

        int be = 1;
        // Example: 4000 by 3000 gives be = (int)(4000 / 900) = 4, about 1000 by 750; portrait 3000
        // by 4000 gives (int)(4000 / 600) = 6, which the decoder rounds down to the power of two
        // 4. Square images are not reduced, and an undecodable file gives null at the final
        // decode.
        if (w > h && w > maxW) {
            //如果宽度大的话根据宽度固定大小缩放
            be = (int) (w / maxW);
        } else if (w < h && h > maxH) {
            //如果高度高的话根据高度固定大小缩放
            be = (int) (h / maxH);
        }
        if (be <= 0) {
            be = 1;
        }

        options.inSampleSize = be;

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Only the three pure rotation tags map to angles; a missing tag, mirrored orientations and an
     * IOException all give 0.
     */
    public static int getExifRotation(String path) {
        int degree = 0;
        //获取Exif中的参数
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
            //开始解析Exif
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    /**
     * Returns a new bitmap turned clockwise by degree with filtering; at 90 or 270 width and
     * height swap. The input bitmap is left unchanged.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);

        //创建一个新的bitmap作为生成的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    // 保存图片
    public static File saveRotatedImage(String path) throws IOException {

        int degree = getExifRotation(path);
        new StringBuilder().append("旋转角度").append(degree);


        Bitmap bitmap = decodeScaledBitmap(path);
        if (degree != 0) {
            //说明照片需要旋转
            bitmap = rotateBitmap(degree, bitmap);
        }
        // Inserts _2 before the last dot, so /sd/pic/a.jpg becomes /sd/pic/a_2.jpg. A path with no
        // dot makes lastIndexOf return -1, and substring throws StringIndexOutOfBoundsException.
        String newPath = path.substring(0, path.lastIndexOf(".")) + "_2" + path.substring(path.lastIndexOf("."));
        final File file = new File(newPath);
        //文件不存在则创建
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // When bitmap is null, the empty file made by createNewFile may already exist on disk.
        if (bitmap != null) {
            BufferedOutputStream bufferedOutputStream =
                    new BufferedOutputStream(new FileOutputStream(file));
            // FileOutputStream truncates, so an existing _2 file is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();

            return file;
        }
        return null;
    }


}
