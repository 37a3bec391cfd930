package com.bradevio.clsdk;

public class VIoTZoomType {
    public static final int CONTINUES = 0;
    public static final int ONCE = 0;
}
