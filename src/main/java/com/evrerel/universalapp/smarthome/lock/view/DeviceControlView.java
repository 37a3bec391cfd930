/*
 * Callbacks a device-control screen receives for device info, stream address with status, control
 * results, share unbinding, device opening and firmware update prompts.
 */
package com.evrerel.universalapp.smarthome.lock.view;

import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWare;

public interface DeviceControlView extends BaseView {
    void getDeviceInfoSuccess(DeviceSimpleInfoEntity entity);

    void getRtmpAddressSuccess(String address, int status);

    void sendControlSuccess(String msg, boolean isOpenMedia);

    void unbindShareDeviceSuccess();

    void openDeviceSuccess();

    void showUpdateDialog(boolean isLoading, boolean isMustUpdate, FirmWare firmWare);
}
