/*
 * Resolves and creates the SDK's working folders once at start-up and hands their paths out
 * through static getters. init must run before any getter and before callers such as
 * ClSDKUtils.clearVideoCache and InstallationUtils.getDeviceId, because until then every path
 * field is null. The app data, files and cache paths end with a slash; the seven named SDK folders
 * do not. Each named folder prefers the app-specific external files area and falls back to a
 * subfolder of the internal files directory.
 */
package com.v2.nhe.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import java.io.File;

public class NHEDirectoryUtils {
    /**
     * Subfolder names are public and mutable; assigning a new name before init changes where that
     * folder is created.
     */
    public static String DIRECTORY_WHOLELINK = "NHEWholeLink";
    public static String DIRECTORY_AUDIO = "NHEAudio";
    public static String DIRECTORY_VIDEO = "NHEVideo";
    public static String DIRECTORY_PLAYBACK = "NHEPlayBack";
    public static String DIRECTORY_CACHE = "NHECache";
    public static String DIRECTORY_CAPTURE = "NHECapture";
    public static String DIRECTORY_EVENT = "NHEEvent";
    /**
     * These path fields are written only by init and hold null until it runs.
     */
    private static String wholeLinkDir;
    private static String audioRecorderDir;
    private static String videoRecorderDir;
    private static String playbackDir;
    private static String cacheDir;
    private static String captureDir;
    private static String eventDir;
    private static String appDataDir;
    private static String appFilesDir;
    private static String appCacheDir;
    private static String appLibDir;

    private NHEDirectoryUtils() {

    }

    public static String getAppCacheDir() {
        return appCacheDir;
    }

    public static String getAppFilesDir() {
        return appFilesDir;
    }

    public static String getAppLibDir() {
        return appLibDir;
    }

    public static String getAudioRecorderDir() {
        return audioRecorderDir;
    }

    public static String getCacheDir() {
        return cacheDir;
    }


    public static String getCaptureDir() {
        return captureDir;
    }

    public static String getEventDir() {
        return eventDir;
    }

    public static String getPlaybackDir() {
        return playbackDir;
    }

    public static String getVideoRecorderDir() {
        return videoRecorderDir;
    }

    public static String getWholeLinkDir() {
        return wholeLinkDir;
    }

    public static void init(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        // A data dir of /data/user/0/pkg becomes /data/user/0/pkg/, so appLibDir below becomes
        // /data/user/0/pkg/lib/.
        NHEDirectoryUtils.appDataDir = appInfo.dataDir;
        if (!NHEDirectoryUtils.appDataDir.endsWith("/")) {
            NHEDirectoryUtils.appDataDir += "/";
        }

        NHEDirectoryUtils.appFilesDir = context.getFilesDir().getAbsolutePath();
        if (!NHEDirectoryUtils.appFilesDir.endsWith("/")) {
            NHEDirectoryUtils.appFilesDir += "/";
        }

        NHEDirectoryUtils.appCacheDir = context.getCacheDir().getAbsolutePath();
        if (!NHEDirectoryUtils.appCacheDir.endsWith("/")) {
            NHEDirectoryUtils.appCacheDir += "/";
        }

        // Built by appending "lib/" to the slash-terminated data dir.
        NHEDirectoryUtils.appLibDir = NHEDirectoryUtils.appDataDir + "lib/";

        try {
            // Internal storage is chosen only when external storage is not mounted and is also
            // removable; a non-removable volume that is not mounted still takes the external
            // branch.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
                NHEDirectoryUtils.wholeLinkDir = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_WHOLELINK;
            }
            else {
                // getExternalFilesDir can return null when external storage is unavailable. The
                // resulting NullPointerException, like any other exception here, sends the path to
                // the internal files directory instead.
                NHEDirectoryUtils.wholeLinkDir = context.getExternalFilesDir(DIRECTORY_WHOLELINK).getAbsolutePath();
            }
        }
        catch (Exception e) {
            NHEDirectoryUtils.wholeLinkDir = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_WHOLELINK;
        }
        // mkdirs also creates missing parents; its result is not checked, so the path is kept even
        // if creation fails.
        File dirFile = new File(NHEDirectoryUtils.wholeLinkDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        // The audio folder repeats the same external-then-internal choice.
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
                NHEDirectoryUtils.audioRecorderDir = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_AUDIO;
            }
            else {
                NHEDirectoryUtils.audioRecorderDir = context.getExternalFilesDir(DIRECTORY_AUDIO).getAbsolutePath();
            }
        }
        catch (Exception e) {
            NHEDirectoryUtils.audioRecorderDir = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_AUDIO;
        }
        dirFile = new File(NHEDirectoryUtils.audioRecorderDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        // The video folder repeats the same choice.
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
                NHEDirectoryUtils.videoRecorderDir = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_VIDEO;
            }
            else {
                NHEDirectoryUtils.videoRecorderDir = context.getExternalFilesDir(DIRECTORY_VIDEO).getAbsolutePath();
            }
        }
        catch (Exception e) {
            NHEDirectoryUtils.videoRecorderDir = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_VIDEO;
        }
        dirFile = new File(NHEDirectoryUtils.videoRecorderDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        // The playback folder is the one ClSDKUtils.clearVideoCache empties.
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
                NHEDirectoryUtils.playbackDir = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_PLAYBACK;
            }
            else {
                NHEDirectoryUtils.playbackDir = context.getExternalFilesDir(DIRECTORY_PLAYBACK).getAbsolutePath();
            }
        }
        catch (Exception e) {
            NHEDirectoryUtils.playbackDir = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_PLAYBACK;
        }
        dirFile = new File(NHEDirectoryUtils.playbackDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        // The cache folder holds the installation id file that InstallationUtils.getDeviceId reads
        // and writes.
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
                NHEDirectoryUtils.cacheDir = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_CACHE;
            }
            else {
                NHEDirectoryUtils.cacheDir = context.getExternalFilesDir(DIRECTORY_CACHE).getAbsolutePath();
            }
        }
        catch (Exception e) {
            NHEDirectoryUtils.cacheDir = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_CACHE;
        }
        dirFile = new File(NHEDirectoryUtils.cacheDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        // The capture and event folders repeat the same choice; each folder reads the storage
        // state on its own, so their locations are decided separately.
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
                NHEDirectoryUtils.captureDir = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_CAPTURE;
            }
            else {
                NHEDirectoryUtils.captureDir = context.getExternalFilesDir(DIRECTORY_CAPTURE).getAbsolutePath();
            }
        }
        catch (Exception e) {
            NHEDirectoryUtils.captureDir = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_CAPTURE;
        }
        dirFile = new File(NHEDirectoryUtils.captureDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
                NHEDirectoryUtils.eventDir = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_EVENT;
            }
            else {
                NHEDirectoryUtils.eventDir = context.getExternalFilesDir(DIRECTORY_EVENT).getAbsolutePath();
            }
        }
        catch (Exception e) {
            NHEDirectoryUtils.eventDir = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_EVENT;
        }
        dirFile = new File(NHEDirectoryUtils.eventDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }
}
