package com.v4.nhe.ota;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.model.CameraInfo;

import java.util.List;

/**
 * Queries firmware and plugin update info and runs device OTAs. The startDeviceOta timeout is in
 * milliseconds, restarts whenever download progress changes, and is disabled when zero or
 * negative.
 */
public interface IVIoTDeviceOta {
    /**
     * add OTA status delegate.
     */
    void addDelegate(IVIoTDeviceOTADelegate delegate);

    /**
     * Get device OTA info
     * @param deviceIds device Ids
     * @param type  firmware 1 ,plugin 2
     * @param listener  Callback
     */
    void getDeviceOtaInfo(List<String> deviceIds, List<Integer>type, OnResultListener<CheckDeviceUpdateResult> listener);

    /**
     * Remove OTA status delegate
     * @param delegate delegate
     */
    void removeDelegate(IVIoTDeviceOTADelegate delegate);

    /**
     * Start OTA
     * @param deviceInfo device info
     * @param updateInfo update info
     * @param timeout    timeout
     */
    void startDeviceOta(@NonNull CameraInfo deviceInfo, @NonNull DeviceUpdateInfo updateInfo, int timeout);
}
