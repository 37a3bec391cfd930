/*
 * Computes per-module, per-account storage directories of the form
 * root/<package>/<module>/<account>/<kind>/. initDirs fills rootPath from the package name,
 * creates the voice, image, video, log and snapshot directories, keeps their File objects on the
 * shared instance for the getters, and stores moduleName for the ensure methods. The static build
 * methods read rootPath and the ensure methods read moduleName, so initDirs has to run before
 * either. Account names are read at call time, so each logged-in account gets its own tree.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.os.Environment;

import com.evrerel.universalapp.login.model.UserInfo2;

import java.io.File;

/**
 * 应用存储管理 用来管理本地存储 记录路径
 * <p/>
 */
public class StorageDirs {
    public static StorageDirs instance;

    public File voiceDir = null;
    public File imageDir = null;
    public File videoDir = null;
    public File logDir = null;
    public File moduleDir = null;
    public File snapshotDir = null;

    public static String moduleName = null;
    public static String rootPath = null;
    public static File baseDir;

    public static StorageDirs getInstance() {
        // Lazily creates the shared instance, checking again inside the lock so that two threads
        // arriving together build only one.
        if (instance == null) {
            synchronized (StorageDirs.class) {
                if (instance == null) {
                    instance = new StorageDirs();
                }
            }
        }
        return instance;
    }

    /**
     * The external storage directory is returned whenever it exists and is never cached; only the
     * fallback internal files directory is stored in baseDir, and once it is set it is returned
     * without checking external storage again.
     */
    public static File getStorageRoot(Context context) {
        if (baseDir == null) {
            File file = Environment.getExternalStorageDirectory();
            Environment.getExternalStorageState();
            if (file.exists()) {
                // 外部存储目录不缓存，每次重新获取
                return file;
            }
            baseDir = context.getFilesDir();
        }
        return baseDir;
    }

    /**
     * @return 不保证 存在此目录
     */
    public static File buildVoiceDir(String moduleName, Context context) {
        // Only builds the path, for example root/<package>/<module>/<account>/voice/; nothing is
        // created on disk.
        return new File(getStorageRoot(context), ((rootPath + "/") + moduleName + "/" + UserInfo2.getInstance().getAccount() + "/") + "voice/");
    }

    /**
     * @return 不保证 存在此目录
     */
    public static File buildImageDir(String moduleName, Context context) {
        return new File(getStorageRoot(context), ((rootPath + "/") + moduleName + "/" + UserInfo2.getInstance().getAccount() + "/") + "image/");
    }

    /**
     * @return 不保证 存在此目录
     */
    public static File buildVideoDir(String moduleName, Context context) {
        return new File(getStorageRoot(context), ((rootPath + "/") + moduleName + "/" + UserInfo2.getInstance().getAccount() + "/") + "video/");
    }

    /**
     * @return 不保证 存在此目录
     */
    public static File buildLogDir(String moduleName, Context context) {
        return new File(getStorageRoot(context), ((rootPath + "/") + moduleName + "/" + UserInfo2.getInstance().getAccount() + "/") + "log/");
    }

    public static File buildModuleDir(String moduleName, Context context) {
        return new File(getStorageRoot(context), ((rootPath + "/") + moduleName + "/" + UserInfo2.getInstance().getAccount() + "/"));
    }

    public static File buildSnapshotDir(String moduleName, Context context) {
        return new File(getStorageRoot(context), ((rootPath + "/") + moduleName + "/" + UserInfo2.getInstance().getAccount() + "/") + "snapshot/");
    }

    public File getImageDir() {
        return imageDir;
    }

    /**
     * True only for an existing directory holding at least one entry.
     */
    public boolean hasFiles(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory() && dir.listFiles().length > 0) {
            return true;
        }
        return false;
    }

    public File ensureVideoDir(String memberId, Context context) {
        // Uses the static moduleName stored by initDirs and adds a member folder before video/;
        // the directory is created if it is missing.
        File toReturn = new File(getStorageRoot(context), ((rootPath + "/") + moduleName + "/" + UserInfo2.getInstance().getAccount() + "/") + (memberId + "/") + "/" + "video/");
        if (!toReturn.exists()) {
            toReturn.mkdirs();
            return toReturn;
        } else {
            return toReturn;
        }
    }

    public File ensureImageDir(String memberId, Context context) {
        File toReturn = new File(getStorageRoot(context), ((rootPath + "/") + moduleName + "/" + UserInfo2.getInstance().getAccount() + "/") + (memberId + "/") + "/" + "image/");
        if (!toReturn.exists()) {
            toReturn.mkdirs();
            return toReturn;
        } else {
            return toReturn;
        }
    }

    public File getVideoDir() {
        return videoDir;
    }

    public File getLogDir() {
        return logDir;
    }

    public File getSnapshotDir() {
        return snapshotDir;
    }

    public File getModuleDir() {
        return moduleDir;
    }

    public void initDirs(String moduleName, Context context) {
        // Set first because every build call below reads it.
        rootPath = "/" + context.getPackageName() + "/";

        voiceDir = buildVoiceDir(moduleName, context);
        if (!voiceDir.exists()) {
            voiceDir.mkdirs();
        }
        imageDir = buildImageDir(moduleName, context);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        videoDir = buildVideoDir(moduleName, context);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        logDir = buildLogDir(moduleName, context);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        snapshotDir = buildSnapshotDir(moduleName, context);
        if (!snapshotDir.exists()) {
            snapshotDir.mkdirs();
        }
        // moduleDir is only built, not created, as it is the parent of the directories above,
        // whose mkdirs calls already create their parents.
        moduleDir = buildModuleDir(moduleName, context);
        // Stored last; ensureVideoDir and ensureImageDir read this static value instead of taking
        // a module name.
        StorageDirs.moduleName = moduleName;
    }
}
