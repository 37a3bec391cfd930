package com.evrerel.universalapp.util;

/**
 * Names of the app's storage sub-directories, one per kind of file.
 */
public class DirectoryNames {
    public static final String incomingDir = "incoming";
    public static final String videoDir = "video";
    public static final String audioDir = "audio";
    public static final String downloadDir = "download";
    public static final String pictureDir = "picture";
    public static final String systemFeatureDir = "systemFeature";
    public static final String splashDir = "splash";
    public static final String cloudStorageDir = "cloudStorage";
    public static final String tempDir = "temp";
}
