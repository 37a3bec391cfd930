/*
 * Decides which settings entries to show for another camera kind, using only the bound device
 * model and the SmartHomeDevice. Most entries are hidden when the device model is null or shared.
 * The remaining checks mostly ask the DeviceManager singleton whether a numbered function is on
 * for the device id. Many entries return a constant.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.ShareDeviceManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

public class WorthCameraPreferenceConfig implements IPreferenceConfig {

    private String function;
    /**
     * Never assigned after this initializer, so every isFunctionOn call passes false. Sharing is
     * judged only through mDeviceModel.isSharedDevice().
     */
    private boolean isShare = false;
    private SmartHomeDevice mDevice;
    private BindedDeviceModel mDeviceModel;

    public WorthCameraPreferenceConfig( BindedDeviceModel model, String function, SmartHomeDevice device) {
        mDeviceModel = model;
        this.function = function;
        mDevice = device;
    }

    @Override
    public boolean isShowAntitamperGroup() {
        return false;
    }

    @Override
    public boolean isShowAutoHangUp() {
        return false;
    }

    @Override
    public boolean isShowChangeNetworkGroup() {
        if (mDeviceModel == null || mDeviceModel.isSharedDevice() ) {
            return false;
        }
        // Each entry passes its own function code as a string, together with the device id.
        return DeviceManager.getInstance().isFunctionOn(mDeviceModel.getDeviceId(), "12", isShare);
    }

    @Override
    public boolean isShowCloudStorageGroup() {
        if (mDeviceModel == null || mDeviceModel.isSharedDevice() ) {
            return false;
        }
        return DeviceManager.getInstance().isFunctionOn(mDeviceModel.getDeviceId(), "7", isShare);
    }

    @Override
    public boolean isShowConnectorGroup() {
        return false;
    }

    @Override
    public boolean isShowDeviceShare() {
        if (mDeviceModel == null || mDeviceModel.isSharedDevice()) {
            return false;
        }

        // The type id comes from mDevice and so needs it to be non-null. BaseConfig.debugMode must
        // also be on.
        if (mDevice != null && ShareDeviceManager.getInstance().isShareable(mDevice.getDeviceTypeId()) && BaseConfig.debugMode) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isShowDeviceSleepGroup() {
        if (mDeviceModel == null || mDeviceModel.isSharedDevice() ) {
            return false;
        }
        return DeviceManager.getInstance().isFunctionOn(mDeviceModel.getDeviceId(), "11", isShare);
    }

    @Override
    public boolean isShowFaceDetectionGroup() {
        return false;
    }

    @Override
    public boolean isShowFlowGroup() {
        // Shown for any non-null, non-shared device model, with no function check.
        if (mDeviceModel == null || mDeviceModel.isSharedDevice() ) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isShowMessagePushGroup() {
        if (mDeviceModel == null || mDeviceModel.isSharedDevice() ) {
            return false;
        }
        // Shown when any one of four function codes is on. Short-circuiting stops at the first one
        // that is on. Code "9" is the same code that gates isShowMoveDetectionGroup.
        return (DeviceManager.getInstance().isFunctionOn(mDeviceModel.getDeviceId(), "4", isShare)
                || DeviceManager.getInstance().isFunctionOn(mDeviceModel.getDeviceId(), "5", isShare)
                || DeviceManager.getInstance().isFunctionOn(mDeviceModel.getDeviceId(), "8", isShare)
                || DeviceManager.getInstance().isFunctionOn(mDeviceModel.getDeviceId(), "9", isShare));
    }

    @Override
    public boolean isShowMoveDetectionGroup() {
        if (mDeviceModel == null || mDeviceModel.isSharedDevice() ) {
            return false;
        }
        return DeviceManager.getInstance().isFunctionOn(mDeviceModel.getDeviceId(), "9", isShare);
    }

    @Override
    public boolean isShowMoveTrackGroup() {
        if (mDeviceModel == null || mDeviceModel.isSharedDevice() ) {
            return false;
        }
        return DeviceManager.getInstance().isFunctionOn(mDeviceModel.getDeviceId(), "13", isShare);
    }

    @Override
    public boolean isShowPeopleDetectionGroup() {
        return false;
    }

    @Override
    public boolean isShowPhoneDisturb() {
        return false;
    }

    @Override
    public boolean isShowPhoneNumber() {
        return false;
    }

    @Override
    public boolean isShowPicAndAudioGroup() {
        if (mDeviceModel == null || mDeviceModel.isSharedDevice() ) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isShowPirDetectionGroup() {
        return false;
    }

    /**
     * Always shown, even for a null or shared device model.
     */
    @Override
    public boolean isShowQACameraGroup() {
        return true;
    }

    @Override
    public boolean isShowQAGroup() {
        return false;
    }

    @Override
    public boolean isShowSoundDetectionGroup() {
        return false;
    }

    @Override
    public boolean isShowTFCardGroup() {
        return false;
    }

    @Override
    public boolean isShowTamperAlarmGroup() {
        return false;
    }
}
