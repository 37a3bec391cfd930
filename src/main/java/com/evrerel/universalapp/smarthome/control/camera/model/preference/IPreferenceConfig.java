/*
 * Merges both flag interfaces into one per-device config. A concrete config must implement
 * isShowDeviceShare and the three abstract call flags it inherits; everything else has a default.
 * Most defaults are false, but the last three are true.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference;

public interface IPreferenceConfig extends IExtendPreferenceConfig ,IHeJiaZhiHuaPreferenceConfig{
    /**
     * This is the only abstract method declared here, so sharing must be decided by every config.
     */
    boolean isShowDeviceShare();

    default boolean isShowTFCardGroup() {
        return false;
    }

    default boolean isShowCloudStorageGroup(){
        return false;
    }

    default boolean isShowMessagePushGroup(){
        return false;
    }


    default boolean isSupportLogoWaterMark(){
        return false;
    }

    default boolean isShowPeopleDetectionGroup() {
        return false;
    }

    default boolean isShowMoveDetectionGroup() {
        return false;
    }

    default boolean isShowSoundDetectionGroup() {
        return false;
    }

    default boolean isShowFaceDetectionGroup() {
        return false;
    }

    default boolean isShowPirDetectionGroup() {
        return false;
    }

    default boolean isShowFlowGroup() {
        return false;
    }


    default boolean isShowDeviceSleepGroup() {
        return false;
    }

    default boolean isShowCloudBrain() {
        return false;
    }


    default boolean isShowConnectorGroup() {
        return false;
    }

    default boolean isShowMoveTrackGroup() {
        return false;
    }

    default boolean isShowTamperAlarmGroup() {
        return false;
    }

    default boolean isShowAntitamperGroup() {
        return false;
    }

    default boolean isShowQAGroup() {
        return false;
    }


    default boolean isShowChangeNetworkGroup() {
        return false;
    }

    default boolean isShowPicAndAudioGroup(){
        return false;
    }

    default boolean isShowRobotMotionTrack(){
        return false;
    }

    default boolean isShowLaser(){
        return false;
    }

    default boolean isShowNoFall(){
        return false;
    }

    /**
     * Unlike the other defaults, this and the next two return true. A config must override them to
     * hide the QR code, disable name editing or hide the tooltip.
     */
    default boolean isShowDeviceQrCode(){
        return true;
    }
    default boolean isSupportDeviceNameEdit(){
        return true;
    }

    default boolean isShowToolTip(){
        return true;
    }
}
