package com.v2.nhe.utils;

public class CameraFeatureUtils {
    public static boolean isSupportWifi(int arg0) { return false; }
}
