package com.bradevio.clhttpclient.api.protocol.device;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;

import java.util.List;

/**
 * Firmware updates waiting for the user's devices.
 */
public interface IUpdate {

    /**
     * @param deviceIds the devices to check
     * @param types     the kinds of service to check (firmware, embedded app, ...); null for all
     */
    void getDevicesUpdateInfo(List<String> deviceIds, List<Integer> types, CLCallback<CheckDeviceUpdateResult> callback);
}
