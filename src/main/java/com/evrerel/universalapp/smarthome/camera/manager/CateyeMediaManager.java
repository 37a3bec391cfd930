/*
 * Stores cat-eye camera images on local storage and records screenshots and videos in a media
 * table through FishEyeMediaDao. Files go under a folder that getMediaDir builds from the app
 * media dir, a sub-folder and the current account's pass id, plus a yyyy-MM-dd day folder for
 * timed media. saveScreenshot writes the JPEG with saveJpeg first and inserts a row only after
 * that, returning the new row id or -1. addLocalVideo only inserts a row for a file that already
 * exists. saveSnapshot writes to an undated folder and returns the file path instead of a row id,
 * and one shared instance is reached through getInstance.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.devices.hemu.media.data.source.local.db.FishEyeMediaDao;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaDateInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceBean;
import com.evrerel.universalapp.smarthome.util.FileHelper;
import com.evrerel.universalapp.util.DialogUtil;
import com.evrerel.universalapp.util.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 猫眼 影像管理
 */
public class CateyeMediaManager extends DeviceMediaStore {
    public String rootFolderName = "cmiotavideo";
    public Logger2 logger = Logger2.getLogger(CateyeMediaManager.class.getSimpleName());
    /**
     * Formats the createDate value stored with each record; the same pattern names the day folders
     * in getMediaDir.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public FishEyeMediaDao mediaDao = new FishEyeMediaDao();
    public CateyeMediaManager.DeviceListCache deviceCache = new CateyeMediaManager.DeviceListCache();

    public CateyeMediaManager() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when this class is first used, so getInstance needs
     * no explicit locking.
     */
    public static class InstanceHolder {

        public static final CateyeMediaManager INSTANCE = new CateyeMediaManager();

        public static CateyeMediaManager getInstance() {
            return INSTANCE;
        }
    }

    public static CateyeMediaManager getInstance() {

        return CateyeMediaManager.InstanceHolder.getInstance();
    }

    /**
     * 添加本地截图
     */
    public long saveScreenshot(Context context, Bitmap bitmap, String deviceId, String deviceName) {
        // All four arguments must be set; any null or empty one skips the write and returns -1 at
        // once.
        if (context != null && bitmap != null && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(deviceName)) {
            long now = System.currentTimeMillis();
            String date = this.dateFormat.format(new Date(now));
            // Passing now as the time puts the file in today's day folder under the screenshot
            // sub-folder.
            String saveBasePath = this.getMediaDir(context, "screenshot", now);
            // The file name is the formatted device name, a dash and the millisecond time; for
            // example, a formatted name Door at time 1000 gives Door-1000.jpg.
            StringBuffer sb = new StringBuffer(DialogUtil.formatName(deviceName));
            String name = sb.append("-").append(now).append(".jpg").toString();

            try {
                // A row is inserted only after the JPEG was written; a false result leaves no
                // record and falls through to -1.
                boolean saved = this.saveJpeg(saveBasePath, name, bitmap);
                if (saved) {
                    HmFishEyeMediaInfo info = new HmFishEyeMediaInfo();
                    info.setAccount(UserInfo2.getInstance().getPassId());
                    info.setFileName(name);
                    // saveBasePath always ends with a slash, so plain concatenation yields the
                    // full file path.
                    info.setFilePath(saveBasePath + name);
                    info.setCreateTime(now);
                    info.setCreateDate(date);
                    info.setDeviceId(deviceId);
                    // A null URI from the insert means no row was created, and the method falls
                    // through to -1.
                    Uri uri = this.mediaDao.insertMedia(context, info);
                    if (uri != null) {
                        // parseId reads the trailing numeric path segment of the URI, so a URI
                        // ending in /42 gives 42.
                        long id = ContentUris.parseId(uri);
                        logger.info("add local id: " + id);
                        return id;
                    }
                }
            } catch (Exception e) {
                // Exceptions from writing or inserting are only printed, and the caller sees -1.
                e.printStackTrace();
            }
        }

        return -1L;
    }

    /**
     * 添加本地媒体文件
     */
    public long addLocalVideo(Context context, String filePath, String deviceId, String deviceName) {
        // deviceName is not checked here, and the file itself is never opened; the recorded name
        // is the last path segment, so /a/b/clip.mp4 gives clip.mp4.
        if (context != null && !TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(deviceId)) {
            try {
                File file = new File(filePath);
                HmFishEyeMediaInfo info = new HmFishEyeMediaInfo();
                info.setAccount(UserInfo2.getInstance().getPassId());
                info.setFileName(file.getName());
                info.setFilePath(filePath);
                long now = System.currentTimeMillis();
                String date = this.dateFormat.format(new Date(now));
                info.setCreateTime(now);
                info.setCreateDate(date);
                info.setDeviceId(deviceId);
                Uri uri = this.mediaDao.insertMedia(context, info);
                if (uri != null) {
                    long id = ContentUris.parseId(uri);
                    logger.info("add local id: " + id);
                    return id;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return -1L;
    }

    /**
     * 通过本地id取媒体信息
     */
    public HmFishEyeMediaInfo getMediaInfo(Context context, long id) {
        return this.mediaDao.queryMedia(context, id, 0);
    }

    /**
     * 保存快照
     */
    public String saveSnapshot(Context context, Bitmap bitmap, String name) {
        if (context != null && bitmap != null && !TextUtils.isEmpty(name)) {
            try {
                // Time 0 skips the day folder, so snapshots share one folder per account and a
                // repeated name overwrites the earlier file.
                String saveBasePath = this.getMediaDir(context, "snapshot", 0L);
                StringBuilder sb = new StringBuilder(name);
                sb.append(".jpg");
                String fileName = sb.toString();
                boolean saved = this.saveBitmap(saveBasePath, fileName, bitmap);
                // Returns the full path on success and an empty string, never null, on any
                // failure.
                return saved ? saveBasePath + fileName : "";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 获取保存文件目录
     */
    public String getMediaDir(Context context, String subFolder, long time) {
        // Builds <media dir>/cateye/<subFolder>/<passId>/, with each piece ending in a slash so
        // that file names can be appended directly.
        String saveBasePath = FileHelper.getInstance().getMediaDirPath(context) + "/cateye/" + subFolder + "/" + UserInfo2.getInstance().getPassId() + "/";
        // Only a positive time adds the day folder; 0 or a negative value leaves the account
        // folder as the result.
        if (time > 0L) {
            saveBasePath = saveBasePath + (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(new Date(time)) + "/";
        }

        // The result of ensureDir is not checked here; saveJpeg and saveBitmap call ensureDir
        // again and return false if it fails.
        this.ensureDir(saveBasePath);
        return saveBasePath;
    }

    /**
     * 添加数据库文件对象
     */
    public void addMediaInfo(Context context, HmFishEyeMediaInfo info) {
        this.mediaDao.insertMedia(context, info);
    }

    /**
     * 删除媒体记录
     */
    public void removeMedia(Context context, String filePath) {
        this.mediaDao.deleteMedia(context, filePath);
    }

    public void updateMedia(Context context, String origin, String filePath) {
        this.mediaDao.updateMedia(context, origin, filePath);
    }

    public void removeMediaList(Context context, List<String> filePathList) {
        this.mediaDao.deleteMediaList(context, filePathList);
    }

    public final boolean ensureDir(String dir) {
        try {
            File file = new File(dir);
            // An existing path counts as success; otherwise mkdirs also creates any missing parent
            // folders, and its result is returned.
            return !file.exists() ? file.mkdirs() : true;
        } catch (Exception e) {
            e.printStackTrace();
            this.logger.error(e.getMessage());
            return false;
        }
    }

    /**
     * 保存图片对象到本地文件
     */
    public final boolean saveBitmap(String saveBasePath, String photoName, Bitmap bitmap) {
        if (!this.ensureDir(saveBasePath)) {
            return false;
        } else {
            File mediaFile = new File(saveBasePath + photoName);

            try {
                // A new file is created only when absent; an existing file is reused and
                // FileOutputStream truncates it, so the old image is replaced.
                if (!mediaFile.exists()) {
                    boolean created = mediaFile.createNewFile();
                    if (!created) {
                        return false;
                    }
                }

                try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
                    // Quality 100 is the highest JPEG setting, and try-with-resources closes the
                    // stream when the block ends, also on an exception.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public CateyeMediaManager.DeviceListCache getDeviceCache() {
        return this.deviceCache;
    }

    public List<HmFishEyeMediaDateInfo> getMediaDates(Context context, String account, String deviceId) {
        return this.mediaDao.queryMediaDates(context, account, deviceId);
    }

    /**
     * Same steps as saveBitmap, except that a null bitmap is accepted: the file is still created
     * or truncated and true is returned.
     */
    public final boolean saveJpeg(String saveBasePath, String photoName, Bitmap bitmap) {
        if (!this.ensureDir(saveBasePath)) {
            return false;
        } else {
            File mediaFile = new File(saveBasePath + photoName);

            try {
                if (!mediaFile.exists()) {
                    boolean created = mediaFile.createNewFile();
                    if (!created) {
                        return false;
                    }
                }

                try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    }

                    fos.flush();
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Holds a device list whose getter reads it under the lock array; getDevices hands back the
     * list object itself, not a copy.
     */
    public static class DeviceListCache {
        public List<DeviceBean> devices = new ArrayList<>();
        /**
         * A zero-length array used only as the monitor object for synchronized.
         */
        public byte[] lock = new byte[0];

        public DeviceListCache() {
        }

        public List<DeviceBean> getDevices() {
            synchronized (this.lock) {
                return this.devices;
            }
        }
    }
}
