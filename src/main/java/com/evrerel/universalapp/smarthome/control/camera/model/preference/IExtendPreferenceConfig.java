/*
 * Per-device feature flags for the preference screen, in two families: isShow… for visibility and
 * isSupport… for device support. Every method defaults to false and none calls another. So an
 * implementation shows a group or claims support only by overriding that exact method, and the
 * flags can be combined freely.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference;

public interface IExtendPreferenceConfig {
    default boolean isShowQACameraGroup() {
        return false;
    }

    default boolean isShowAnFangTongGroup() {
        return false;
    }

    default boolean isShowWatchShopGroup(){
        return false;
    }

    /**
     * The isSupport… defaults are separate from the isShow… ones, so overriding one does not turn
     * on the matching row.
     */
    default boolean isSupportTamperAlarm() {
        return false;
    }

    default boolean isSupportPIRDetection() {
        return false;
    }

    default boolean isSupportMotionDetection() {
        return false;
    }

    default boolean isSupportPeopleDetection() {
        return false;
    }

    default boolean isSupportSoundDetection() {
        return false;
    }

    default boolean isSupportFaceDetection() {
        return false;
    }

    default boolean isSupportRegionDetection() {
        return false;
    }

    /**
     * Also false by default, so every device counts as not being a lock unless a config overrides
     * this.
     */
    default boolean isLockDevice(){
        return false;
    }

    default boolean isShowTimeTrackGroup() {
        return false;
    }

    default boolean isShowFamilyCareGroup(){
        return false;
    }

    default boolean isShowNewUIExperienceGroup(){
        return false;
    }

    default boolean isShowRotatePlayer(){
        return false;
    }

    default boolean isShowPirDetectionWithStayGroup() {
        return false;
    }

    default boolean isShowChangeAssistant(){
        return false;
    }

    default boolean isShowSoftwareHardwareDecode(){
        return false;
    }

    default boolean isShowSecurityInsurance(){
        return false;
    }

    default boolean isShowCodingSwitch(){
        return false;
    }

    default boolean isShowHighAltitudeParabolic(){
        return false;
    }

    default boolean isShowChangeScene(){
        return false;
    }

    default boolean isShowAIPackageStatus(){
        return false;
    }

    default boolean isShowCautionFunction(){
        return false;
    }

    default boolean isShowDeviceCap(){
        return false;
    }

    /**
     * Like every flag here, this is a constant with no state, so repeated calls always return the
     * same value unless overridden.
     */
    default boolean isShowRemoteWakeSwitch(){
        return false;
    }
}
