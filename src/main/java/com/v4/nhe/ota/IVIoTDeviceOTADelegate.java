/*
 * Receives per-device update events: download progress as current and total sizes, success,
 * failure with a code and message, or timeout.
 */
package com.v4.nhe.ota;

public interface IVIoTDeviceOTADelegate {
    void onOtaProgress(String deviceId, long cur, long total);
    void onOtaSuccess(String deviceId);
    void onOtaFailed(String deviceId, int code, String message);
    void onOtaTimeout(String deviceId);
}
