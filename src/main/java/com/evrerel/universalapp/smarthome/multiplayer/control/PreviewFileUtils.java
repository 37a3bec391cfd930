/*
 * Builds paths for preview JPEGs in a "Preview" folder under the app cache directory, and can
 * create an empty file there on demand.
 */
package com.evrerel.universalapp.smarthome.multiplayer.control;

import android.content.Context;

import com.evrerel.universalapp.common.CommonResource;

import java.io.File;

/**
 * 视频的预览文件操作类
 *
 */
public class PreviewFileUtils {

    public static String getPreviewDir(Context context) {
        File file = new File(context.getCacheDir(), "Preview");
        return file.getAbsolutePath();
    }

    /**
     * 根据fileName得出预览文件的路径
     */
    public static String getPreviewFilePath(Context context, String fileName) {
        // ".jpg" is appended, so "cam1" becomes <cache>/Preview/cam1.jpg.
        return new File(getPreviewDir(context), fileName + ".jpg").getAbsolutePath();
    }

    /**
     * 根据fileName生成对应的预览文件
     */
    public static String createPreviewFile(String fileName) {
        String filePath = null;
        try {
            File dir = new File(getPreviewDir(CommonResource.getInstance().getAppContext()));
            if (!dir.exists()) {
                // The mkdirs result is ignored; if the folder still cannot be made, createNewFile
                // throws and the path stays null.
                dir.mkdirs();
            }
            File bitmapFile = new File(getPreviewFilePath(CommonResource.getInstance().getAppContext(), fileName));
            if (!bitmapFile.exists()) {
                bitmapFile.createNewFile();
            }
            filePath = bitmapFile.getAbsolutePath();
        } catch (Exception e) {
            // 出现IO异常
            e.printStackTrace();
        }
        // An existing file is left as it is and its path returned; null means an exception
        // occurred.
        return filePath;
    }

}
