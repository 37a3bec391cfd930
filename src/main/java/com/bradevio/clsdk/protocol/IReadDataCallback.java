package com.bradevio.clsdk.protocol;

/**
 * 当底层有流数据传递至 SDK 从接口读取数据时调用。
 */
public interface IReadDataCallback {

    /**
     * 回调
     * @param isIFrame  I 帧标志
     * @param timestamp 时间戳
     * @param buffer 实际数据
     */
    void readData(boolean isIFrame, float timestamp, int size, byte[] buffer);

    /**
     * Error path; only a message string is passed.
     */
    void onError(String msg);
}
