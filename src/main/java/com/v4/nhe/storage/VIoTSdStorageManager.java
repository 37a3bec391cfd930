/*
 * Factory that returns a new VIoTSdStorage on each call; a null camera info throws
 * NullPointerException.
 */
package com.v4.nhe.storage;

import com.v2.nhe.model.CameraInfo;

/**
 * sd卡存储管理器
 */
public class VIoTSdStorageManager {

    /**
     * 获取实例
     *
     * @param cameraInfo 设备信息
     */
    public static IVIoTSdStorage newInstance(CameraInfo cameraInfo) {
        return new VIoTSdStorage(cameraInfo);
    }
}
