/*
 * Chooses a base directory for app files and builds per-type subdirectory paths under it. A static
 * block parses the system vold.fstab once, at class load, into volumes. getStoragePath prefers
 * primary external storage, then the first usable parsed device path, then the app's internal
 * files directory; getStoragePathForType appends a subdirectory for a type code, and
 * getValidStoragePath keeps that path only when DirectoryUtil accepts it.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.evrerel.universalapp.util.DirectoryNames;
import com.evrerel.universalapp.util.DirectoryUtil;
import com.evrerel.universalapp.util.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class StoragePathUtil {

    /**
     * One parsed dev_mount line; within this class only devicePath is read, by getStoragePath.
     */
    public static class StorageVolume {
        public String mountPoint;
        public String devicePath;
        public String fsType;//文件系统
        public String[] flags;
    }

    /**
     * 从 vold.fstab 中读取的挂载信息，用于查找sd卡
     **/
    public static ArrayList<StorageVolume> volumes = new ArrayList<StorageVolume>();

    static {
        // Declared outside the try so the finally block can close it after both a normal end and
        // an exception.
        BufferedReader bufferedReader = null;
        try {
            Logger2.getLogger("Environment.getRootDirectory().getAbsoluteFile()").debug(Environment.getRootDirectory().getAbsoluteFile().toString());
            File file = new File(Environment.getRootDirectory().getAbsoluteFile() + File.separator + "etc" + File.separator + "vold" + ".fstab");
            Logger2.getLogger("Environment.getRootDirectory().getAbsoluteFile()").debug(file.getAbsolutePath());
            Logger2.getLogger("Environment.getRootDirectory().getAbsoluteFile()").debug("file.exists()" + file.exists());
            // When the file is absent, volumes stays empty and getStoragePath goes straight to its
            // last fallback.
            if (file.exists()) {
                FileReader fileReader = new FileReader(file);
                bufferedReader = new BufferedReader(fileReader);
                String value;
                while ((value = bufferedReader.readLine()) != null) {
                    value = value.trim();
                    if (value.startsWith("dev_mount")) {
                        // Splits on single spaces: "dev_mount A B:C D E:F" gives mountPoint A,
                        // devicePath B, fsType D and flags [E, F]. A line with fewer than five
                        // fields throws, and the catch below ends parsing, keeping the volumes
                        // already added.
                        String[] fields = value.split(" ");
                        StorageVolume volume = new StorageVolume();
                        volume.mountPoint = fields[1];
                        volume.devicePath = fields[2].split(":")[0];
                        volume.fsType = fields[3];
                        volume.flags = fields[4].split(":");
                        volumes.add(volume);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取外置存储路径
     *
     * @return 如果为空则返回获取失败，否则返回外置存储路径
     */
    public static String getStoragePath(Context context) {
        //sdcard可用 或 sdcard不可移除，则直接使用sdcard默认路径
        File file = null;
        // This branch is taken when external storage is mounted, and also when it is not
        // removable, even if it is unmounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            file = Environment.getExternalStorageDirectory();
            return file.getAbsolutePath();
        } else {
            //找到包含sdcard的挂载路径，先打开目录，读写判断成功即可。
            for (StorageVolume volume : volumes) {
                // Tests devicePath, not mountPoint; the first entry in fstab order that exists and
                // is both readable and writable wins.
                File sdcardCandidate = new File(volume.devicePath);
                if (sdcardCandidate.exists()) {
                    if (sdcardCandidate.canRead() && sdcardCandidate.canWrite()) {
                        return sdcardCandidate.getAbsolutePath();
                    }
                }
            }
            //如果未获得sdcard路径，则采用应用内部目录
            if (context == null) {
                return null;
            } else {
                file = context.getFilesDir();
                return file.getAbsolutePath();
            }
        }
    }

    /**
     * 获取特定类型文件的有效路径
     *
     * @param type 路径类型
     * @return 路径无效时返回null
     */
    public static String getValidStoragePath(Context context, int type) {
        // A null result from getStoragePathForType, for an unknown type or no base path, is passed
        // as is to DirectoryUtil.isValidDirectory.
        String path = getStoragePathForType(context, type);
        if (DirectoryUtil.isValidDirectory(path)) {
            return path;
        } else {
            return null;
        }
    }

    /**
     * 获取特定类型文件的路径
     * 注：不能保证路径的存在性，某些场合请先创建路径
     *
     * @param type 路径类型
     * @return 未知类型返回null
     */
    public static String getStoragePathForType(Context context, int type) {
        String path = getStoragePath(context);
        // A null or empty base path stops here, so no returned path starts with a bare separator.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String subDirName = null;
        // Codes 0 and 2 through 9 have a subdirectory; 1, negatives and anything above 9 leave
        // subDirName null. For example, type 5 returns the base path, a separator and
        // DirectoryNames.pictureDir.
        switch (type) {
            case 0:
                subDirName = DirectoryNames.incomingDir;
                break;
            case 2:
                subDirName = DirectoryNames.videoDir;
                break;
            case 3:
                subDirName = DirectoryNames.audioDir;
                break;
            case 4:
                subDirName = DirectoryNames.downloadDir;
                break;
            case 5:
                subDirName = DirectoryNames.pictureDir;
                break;
            case 6:
                subDirName = DirectoryNames.systemFeatureDir;
                break;
            case 7:
                subDirName = DirectoryNames.splashDir;
                break;
            case 8:
                subDirName = DirectoryNames.cloudStorageDir;
                break;
            case 9:
                subDirName = DirectoryNames.tempDir;
                break;
        }
        if (subDirName != null) {
            path += File.separator + subDirName;
        } else {
            return null;
        }
        return path;
    }

}
