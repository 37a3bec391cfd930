package com.bradevio.clsdk.model;

public class CameraModel {
    public static int modelTypeToId(String arg0) { return 0; }
}
