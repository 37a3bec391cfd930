package com.evrerel.universalapp.smarthome.devices.hemu.media.data.source.local.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.devices.hemu.data.provider.contract.CameraProviderContract;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaDateInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Local media index of the camera devices: one row per screenshot or video file in the screenshot
 * table of the camera provider (CameraDbProvider / CameraDbHelper).
 */
public class FishEyeMediaDao {
    public static final String ID = "_id";
    public static final String ACCOUNT = "_account";
    public static final String FILE_NAME = "_file_name";
    public static final String FILE_PATH = "_file_path";
    public static final String CREATE_TIME = "_create_time";
    public static final String CREATE_DATE = "_create_date";
    public static final String DEVICE_ID = "_device_id";
    public static final String MEDIA_TYPE = "_media_type";
    public static final String CLOUD_ID = "_cloud_id";
    public static final String DOWNLOAD_URL = "_download_url";
    public static final String PLAY_URL = "_play_url";
    public static final String THUMBNAIL_URL = "_thumbnail_url";

    public Uri getUri() {
        return CameraProviderContract.Screenshot.contentUri;
    }

    /**
     * @return the Uri of the new row (its id is the last segment), or null when nothing was stored
     */
    public Uri insertMedia(Context context, HmFishEyeMediaInfo info) {
        if (context == null || info == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(ACCOUNT, info.getAccount());
        values.put(FILE_NAME, info.getFileName());
        values.put(FILE_PATH, info.getFilePath());
        values.put(CREATE_TIME, info.getCreateTime());
        values.put(CREATE_DATE, info.getCreateDate());
        values.put(DEVICE_ID, info.getDeviceId());
        values.put(MEDIA_TYPE, info.getMediaType());
        values.put(CLOUD_ID, info.getCloudId());
        values.put(DOWNLOAD_URL, info.getDownloadUrl());
        values.put(PLAY_URL, info.getPlayUrl());
        values.put(THUMBNAIL_URL, info.getThumbnailUrl());
        return context.getContentResolver().insert(getUri(), values);
    }

    /**
     * The row with this local id and media type, or null when there is none.
     */
    public HmFishEyeMediaInfo queryMedia(Context context, long id, int mediaType) {
        if (context == null) {
            return null;
        }
        List<HmFishEyeMediaInfo> list = query(context.getContentResolver(), ID + "=? AND " + MEDIA_TYPE + "=?",
                new String[]{String.valueOf(id), String.valueOf(mediaType)});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The account's media grouped by day, newest day and newest file first. An empty deviceId
     * takes the media of every device.
     */
    public List<HmFishEyeMediaDateInfo> queryMediaDates(Context context, String account, String deviceId) {
        List<HmFishEyeMediaDateInfo> result = new ArrayList<>();
        if (context == null) {
            return result;
        }
        String selection = ACCOUNT + "=?";
        String[] args = new String[]{account == null ? "" : account};
        if (!TextUtils.isEmpty(deviceId)) {
            selection += " AND " + DEVICE_ID + "=?";
            args = new String[]{args[0], deviceId};
        }
        Map<String, List<HmFishEyeMediaInfo>> byDate = new LinkedHashMap<>();
        for (HmFishEyeMediaInfo info : query(context.getContentResolver(), selection, args)) {
            List<HmFishEyeMediaInfo> day = byDate.get(info.getCreateDate());
            if (day == null) {
                day = new ArrayList<>();
                byDate.put(info.getCreateDate(), day);
            }
            day.add(info);
        }
        for (Map.Entry<String, List<HmFishEyeMediaInfo>> entry : byDate.entrySet()) {
            result.add(new HmFishEyeMediaDateInfo(entry.getKey(), entry.getValue()));
        }
        return result;
    }

    public int deleteMedia(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return 0;
        }
        return context.getContentResolver().delete(getUri(), FILE_PATH + "=?", new String[]{filePath});
    }

    public int deleteMediaList(Context context, List<String> filePathList) {
        int count = 0;
        if (filePathList != null) {
            for (String filePath : filePathList) {
                count += deleteMedia(context, filePath);
            }
        }
        return count;
    }

    /**
     * Called once a device is unbound: the account's media rows of that device are dropped from
     * the index (the files stay on disk).
     */
    public int updateMedia(Context context, String account, String deviceId) {
        if (context == null || TextUtils.isEmpty(deviceId)) {
            return 0;
        }
        return context.getContentResolver().delete(getUri(), ACCOUNT + "=? AND " + DEVICE_ID + "=?",
                new String[]{account == null ? "" : account, deviceId});
    }

    private List<HmFishEyeMediaInfo> query(ContentResolver resolver, String selection, String[] args) {
        List<HmFishEyeMediaInfo> list = new ArrayList<>();
        Cursor cursor = resolver.query(getUri(), null, selection, args, CREATE_TIME + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                HmFishEyeMediaInfo info = new HmFishEyeMediaInfo();
                info.setId(cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
                info.setAccount(cursor.getString(cursor.getColumnIndexOrThrow(ACCOUNT)));
                info.setFileName(cursor.getString(cursor.getColumnIndexOrThrow(FILE_NAME)));
                info.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow(FILE_PATH)));
                info.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow(CREATE_TIME)));
                info.setCreateDate(cursor.getString(cursor.getColumnIndexOrThrow(CREATE_DATE)));
                info.setDeviceId(cursor.getString(cursor.getColumnIndexOrThrow(DEVICE_ID)));
                info.setMediaType(cursor.getInt(cursor.getColumnIndexOrThrow(MEDIA_TYPE)));
                info.setCloudId(cursor.getString(cursor.getColumnIndexOrThrow(CLOUD_ID)));
                info.setDownloadUrl(cursor.getString(cursor.getColumnIndexOrThrow(DOWNLOAD_URL)));
                info.setPlayUrl(cursor.getString(cursor.getColumnIndexOrThrow(PLAY_URL)));
                info.setThumbnailUrl(cursor.getString(cursor.getColumnIndexOrThrow(THUMBNAIL_URL)));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
