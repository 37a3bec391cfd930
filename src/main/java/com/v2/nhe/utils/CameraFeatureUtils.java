package com.v2.nhe.utils;

/**
 * Reads the feature bits cameras report (ptzFeature): a set bit marks a part the camera lacks.
 */
public class CameraFeatureUtils {

    /** Set when the camera has no Wi-Fi (wired only); after no speaker (8192). */
    private static final int DEV_FEATURE_NO_WIFI = 16384;

    public static boolean isSupportWifi(int feature) {
        return (feature & DEV_FEATURE_NO_WIFI) == 0;
    }
}
