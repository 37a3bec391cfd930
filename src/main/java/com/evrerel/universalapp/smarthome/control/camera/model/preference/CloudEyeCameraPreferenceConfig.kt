/*
 * IPreferenceConfig implementation in which every overridden visibility check returns false, so a
 * caller reading these flags gets false for all twenty-one groups and items, from TF card and
 * tamper alarm through QA and phone number.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference

/**
 * 云眼个性化设置配置类
 */
class CloudEyeCameraPreferenceConfig : IPreferenceConfig {
    /**
     * Each flag is a constant with no fields behind it, so the config holds no state, and its
     * answers never depend on the device or on call order.
     */
    override fun isShowTFCardGroup(): Boolean {
        return false
    }

    override fun isShowTamperAlarmGroup(): Boolean {
        return false
    }

    override fun isShowMoveTrackGroup(): Boolean {
        return false
    }

    override fun isShowSoundDetectionGroup(): Boolean {
        return false
    }

    override fun isShowPeopleDetectionGroup(): Boolean {
        return false
    }

    override fun isShowAutoHangUp(): Boolean {
        return false
    }

    override fun isShowFaceDetectionGroup(): Boolean {
        return false
    }

    override fun isShowDeviceShare(): Boolean {
        return false
    }

    override fun isShowCloudStorageGroup(): Boolean {
        return false
    }

    override fun isShowDeviceSleepGroup(): Boolean {
        return false
    }

    override fun isShowAntitamperGroup(): Boolean {
        return false
    }

    override fun isShowPhoneDisturb(): Boolean {
        return false
    }

    override fun isShowChangeNetworkGroup(): Boolean {
        return false
    }

    override fun isShowFlowGroup(): Boolean {
        return false
    }

    override fun isShowConnectorGroup(): Boolean {
        return false
    }

    override fun isShowPirDetectionGroup(): Boolean {
        return false
    }

    override fun isShowPicAndAudioGroup(): Boolean {
        return false
    }

    override fun isShowMoveDetectionGroup(): Boolean {
        return false
    }

    override fun isShowMessagePushGroup(): Boolean {
        return false
    }

    override fun isShowQAGroup(): Boolean {
        return false
    }

    /**
     * Like the other twenty overrides, this returns false unconditionally.
     */
    override fun isShowPhoneNumber(): Boolean {
        return false
    }

}
