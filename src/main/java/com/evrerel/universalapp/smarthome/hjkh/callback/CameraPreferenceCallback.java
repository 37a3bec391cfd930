/*
 * Generic settings callback for camera operations that reports either a typed result or an integer
 * error code with a message.
 */
package com.evrerel.universalapp.smarthome.hjkh.callback;

/**
 * Description:摄像机设置相关回调
 */


public interface CameraPreferenceCallback<T> {
    void onSuccess(T result);
    void fail(int code, String msg);
}
