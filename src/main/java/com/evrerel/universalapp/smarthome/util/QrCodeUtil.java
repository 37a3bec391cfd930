/*
 * Renders a string into a QR code bitmap of the requested size with ZXing. createQrCode draws dark
 * modules opaque black and leaves the others at 0, which is fully transparent in ARGB_8888, while
 * createQrCodeWithWhiteBackground fills them opaque white. Both return null for empty text or when
 * encoding throws.
 */
package com.evrerel.universalapp.smarthome.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 *  二维码的生成
 *
 */
public class QrCodeUtil {

    /**
     * 创建二维码的位图
     * @param url  链接地址
     * @param width  图像的宽度
     * @param heigth  图像的高度
     */
    public static Bitmap createQrCode(String url, int width, int heigth){
        if(TextUtils.isEmpty(url)){
            return null;
        }
        try {
            Hashtable<EncodeHintType, Object> hashtable = new Hashtable<EncodeHintType, Object>();
            // UTF-8 lets non-ASCII text be encoded, and a margin of 0 leaves no blank border
            // around the code.
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //二维码的边框为空
            hashtable.put(EncodeHintType.MARGIN, 0);



            //生成二维码矩阵信息
            QRCodeWriter writer = new QRCodeWriter();
            // The matrix is produced at the requested width and height, so each matrix cell maps
            // to one pixel.
            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, width, heigth, hashtable);
            // Pixels are stored row-major: column j of row i sits at i*width+j, so with width 200,
            // row 3 column 5 is index 605.
            int[] pixels = new int[width * heigth];

            for(int i = 0; i < heigth; i ++){
                for(int j = 0; j < width; j ++){
                    if(bitMatrix.get(j, i)){
                        // Only dark modules are written; every other entry keeps its default 0.
                        pixels[i * width + j] = 0xff000000;
                    }
                }
            }

            //创建二维码图像
            Bitmap qrImage = Bitmap.createBitmap(width,  heigth, Bitmap.Config.ARGB_8888);

            // The stride equals the width because the rows are packed with no padding.
            qrImage.setPixels(pixels, 0, width, 0, 0, width, heigth);

            return qrImage;
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * 创建白色背景的二维码位图
     * @param url  链接地址
     * @param width  图像的宽度
     * @param heigth  图像的高度
     */
    public static Bitmap createQrCodeWithWhiteBackground(String url, int width, int heigth){
        if(TextUtils.isEmpty(url)){
            return null;
        }
        try {
            Hashtable<EncodeHintType, Object> hashtable = new Hashtable<EncodeHintType, Object>();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //二维码的边框为空
            hashtable.put(EncodeHintType.MARGIN, 0);
            //生成二维码矩阵信息
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, width, heigth, hashtable);
            int[] pixels = new int[width * heigth];

            for(int i = 0; i < heigth; i ++){
                for(int j = 0; j < width; j ++){
                    if(bitMatrix.get(j, i)){
                        pixels[i * width + j] = 0xff000000;
                    }else{
                        // Light modules are filled opaque white, giving a visible background.
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }

            //创建二维码图像
            Bitmap qrImage = Bitmap.createBitmap(width,  heigth, Bitmap.Config.ARGB_8888);
            qrImage.setPixels(pixels, 0, width, 0, 0, width, heigth);
            return qrImage;
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }


}
