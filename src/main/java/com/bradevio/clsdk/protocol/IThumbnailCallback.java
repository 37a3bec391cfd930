package com.bradevio.clsdk.protocol;

/**
 * Thumbnail 回调
 */
public interface IThumbnailCallback {

    /**
     * 缩略图数据回调.
     * @param len   bin 数据的长度
     * @param cameraId  cameraId.
     * @param buffer    bin 数据的实际buffer
     */
    void onThumbnail(int len, String cameraId, byte[] buffer);

}
