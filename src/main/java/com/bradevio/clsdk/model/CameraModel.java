package com.bradevio.clsdk.model;

public class CameraModel {
    public static int modelTypeToId(String model) { return 0; }
}
