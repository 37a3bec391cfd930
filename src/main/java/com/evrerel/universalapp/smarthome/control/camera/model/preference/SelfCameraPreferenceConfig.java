/*
 * Decides which camera settings entries to show, using values that are all fixed in the
 * constructor: a share flag, the bound device model, a capability model, a control model and
 * several feature flags. Most isShow methods apply gates in the same order. First, sharing hides
 * the entry, judged by the isShare argument in some methods and by mDeviceModel.isSharedDevice()
 * in others. Next, a "TYPE_ZDK_LOCK" control model forces the entry shown or hidden. Last, a
 * capability flag decides. The isSupport methods read the capability model alone. Some answers
 * also depend on static helpers, the DeviceManager and ShareDeviceManager singletons, or
 * BaseConfig.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.hjkh.data.AiPackageInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraInsuranceModel;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.ShareDeviceManager;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;

public class SelfCameraPreferenceConfig implements IPreferenceConfig {

    private BindedDeviceModel mDeviceModel;
    private SelfCameraCapabilityModel mCapabilityModel;
    private boolean isShare;
    private SmartHomeDevice mDevice;
    /**
     * Stays false when no SmartHomeDevice is given. When true, it hides the flow, picture/audio
     * and QA camera groups and the rotate player.
     */
    private boolean isAllInOneDevice = false;
    /**
     * Always overwritten in the constructor from the device id, not from mDevice. Only
     * isShowDeviceShare reads it.
     */
    private int mDeviceTypeId = -1;
    private String mDeviceId;
    private String function;
    private ControlModel mControlModel;
    private boolean isOpenGuHua;
    private boolean isUnifiedPayment;
    private boolean isShowCallPreference;
    private boolean isSupportAnFangTong;
    private CameraInsuranceModel cameraInsuranceModel;
    private AiPackageInfo aiPackageInfo;

    public SelfCameraPreferenceConfig(@Nullable String deviceId, @Nullable BindedDeviceModel model, @Nullable String function,
                                      @Nullable SelfCameraCapabilityModel capabilityModel, boolean isShare,
                                      @Nullable ControlModel controlModel, @Nullable SmartHomeDevice device,
                                      @Nullable boolean isOpenGuHua, @Nullable boolean isUnifiedPayment,boolean isShowCallPreference,
                                      boolean isSupportAnFangTong,CameraInsuranceModel cameraInsuranceModel, AiPackageInfo aiPackageInfo) {
        mDeviceId = deviceId;
        mDeviceModel = model;
        this.function = function;
        this.isShare = isShare;
        mCapabilityModel = capabilityModel;
        mControlModel = controlModel;
        mDevice = device;
        this.isOpenGuHua = isOpenGuHua;
        this.isUnifiedPayment = isUnifiedPayment;
        this.isShowCallPreference=isShowCallPreference;
        this.isSupportAnFangTong=isSupportAnFangTong;
        this.cameraInsuranceModel=cameraInsuranceModel;
        this.aiPackageInfo=aiPackageInfo;
        // The numeric type id becomes a string by concatenation, so type id 5 is checked as "5".
        if(null != device)
            isAllInOneDevice = CameraDeviceUtils.isSupportedByDevice(mDevice.getDeviceTypeId() + "");
        mDeviceTypeId = CameraDeviceUtils.getDeviceTypeId(deviceId);
    }

    /**
     * Lets callers dereference getAlarms() later in the same && chain. Short-circuiting stops at a
     * null model or null alarms, so no call is made on null.
     */
    private boolean checkAlarmsNotNull(SelfCameraCapabilityModel capablilityModel) {
        return capablilityModel != null && capablilityModel.getAlarms() != null;
    }

    @Override
    public boolean isShowAntitamperGroup() {
        return false;
    }

    @Override
    public boolean isShowAutoHangUp() {
        if (isShare) {
            return false;
        }
        // The share check runs first, so a shared view hides this entry even for a lock. A
        // lock-type control model shows it even when the capability model is null.
        if (null != mControlModel && ("TYPE_ZDK_LOCK").equals(mControlModel.getDeviceType())) {
            return true;
        }
        return mCapabilityModel != null && mCapabilityModel.getHJKH() != null && mCapabilityModel.getHJKH().isAuto_hangup();
    }

    @Override
    public boolean isShowCallPreference() {
        if (isShare) {
            return false;
        }
        // isOpenGuHua and isShowCallPreference must both be true before the lock or capability
        // check is reached.
        if (!isOpenGuHua) {
            return false;
        }
        if (!isShowCallPreference) {
            return false;
        }
        if (null != mControlModel && ("TYPE_ZDK_LOCK").equals(mControlModel.getDeviceType())) {
            return true;
        }
        return mCapabilityModel != null && mCapabilityModel.getHJKH() != null && mCapabilityModel.getHJKH().isPreference_call();
    }

    @Override
    public boolean isShowCautionFunction(){
        if (isShare) {
            return false;
        }
        return mCapabilityModel != null && mCapabilityModel.getAlarms()!=null && mCapabilityModel.getAlarms().isAlertarea();
    }

    @Override
    public boolean isShowChangeNetworkGroup() {
        // Shown only for a non-shared device that does not use an API key and whose bind method
        // type is 1 or 2. Any other type, for example 0, hides it.
        if (mDeviceModel == null || mDeviceModel.isSharedDevice() ) {
            return false;
        }
        if (CameraDeviceUtils.usesApiKey(mDeviceModel.getDeviceId())) {
            return false;
        }
        int bindMethodType = CameraDeviceUtils.getBindMethodType(mDeviceModel.getDeviceId());
        if (bindMethodType == 1
                || bindMethodType == 2) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isShowChangeScene() {
        // Shown when the AI capability reports elevator or vehicle detection. Any one of the two
        // is enough.
        if(!isShare && mCapabilityModel!=null && mCapabilityModel.getAI()!=null) {
            boolean elevatorDetection = mCapabilityModel.getAI().isElevatorDetection();
            boolean carDetection = mCapabilityModel.getAI().isVehicle_detection();
            return elevatorDetection || carDetection;
        }
        return false;
    }

    @Override
    public boolean isShowCloudStorageGroup() {
        if (mDeviceModel == null || mDeviceModel.isSharedDevice() ) {
            return false;
        }
        return mCapabilityModel!=null && mCapabilityModel.isCloud_record();
    }

    @Override
    public boolean isShowConnectorGroup() {
        return false;
    }

    @Override
    public boolean isShowDeviceCap() {
        // Ignores the device entirely. It is true when the version check passes or when the build
        // type string contains "test_new".
        if (SmartHomeDeviceUtil.isVersionMajorAtLeast99() || BaseConfig.buildType.contains("test_new")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isShowDeviceDisturb() {
        if(!isShare && mCapabilityModel!=null && mCapabilityModel.getHJKH()!=null && mCapabilityModel.getHJKH().isNot_disturb_device_mode()){
            return true;
        }
        return false;
    }

    @Override
    public boolean isShowDeviceShare() {
        if (mDeviceModel == null || mDeviceModel.isSharedDevice()) {
            return false;
        }

        // Requires both the shareability of mDeviceTypeId and BaseConfig.debugMode.
        if (ShareDeviceManager.getInstance().isShareable(mDeviceTypeId) && BaseConfig.debugMode) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isShowDeviceSleepGroup() {
        if (mDeviceModel == null || mDeviceModel.isSharedDevice() ) {
            return false;
        }
        // The capability null check comes before the lock check. A lock therefore hides this group
        // whatever isSwitchX reports.
        if(mCapabilityModel == null) return false;
        if (null != mControlModel && ("TYPE_ZDK_LOCK").equals(mControlModel.getDeviceType())) {
            return false;
        }
        return mCapabilityModel.isSwitchX();
    }

    @Override
    public boolean isShowFaceDetectionGroup() {
        if (mCapabilityModel != null && mCapabilityModel.getAI() != null && mDeviceModel != null  && !mDeviceModel.isSharedDevice() ) {
            boolean showFaceDetect = mCapabilityModel.getAI().isFace();
            boolean elevatorDetection = mCapabilityModel.getAI().isElevatorDetection();
            boolean carDetection = mCapabilityModel.getAI().isVehicle_detection();
            // Shown only when face detection is on and neither vehicle nor elevator detection is.
            // For example, face=true with vehicle=true returns false, while face=true alone
            // returns true.
            if ((showFaceDetect && carDetection) || (showFaceDetect && elevatorDetection) || showFaceDetect && elevatorDetection && carDetection){
                return false;
            }else if (showFaceDetect){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isShowFamilyCareGroup() {
        // Reads the same body flag as isShowPeopleDetectionGroup, but gates on isShare and
        // isUnifiedPayment instead of the device model's shared state.
        if (isUnifiedPayment || isShare) {
            return false;
        }
        if(checkAlarmsNotNull(mCapabilityModel) && mCapabilityModel.getAlarms().isBody()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isShowFlowGroup() {
        if (mDeviceModel == null || mDeviceModel.isSharedDevice() ) {
            return false;
        }
        if(null != mControlModel &&  ("TYPE_ZDK_LOCK").equals(mControlModel.getDeviceType())){
            return false;
        }
        if(isAllInOneDevice)
            return false;
        return true;
    }

    @Override
    public boolean isShowMessagePushGroup() {
        // Needs a device model, but does not check whether it is shared. A low-power camera shows
        // the entry only when the version check passes. Every other camera shows it unless unified
        // payment is on.
        if(null == mDeviceModel) return false;
        if (isUnifiedPayment) {
            return false;
        }
        if (DeviceManager.getInstance().isLowPowerCamera(mDeviceModel.getDeviceId())) {
            if (SmartHomeDeviceUtil.isVersionMajorAtLeast99()) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean isShowMoveDetectionGroup() {
        if(mCapabilityModel != null && mCapabilityModel.getAlarms()!=null) {
            // When the capability model or its alarms are null, the method returns false before
            // the device model is looked at.
            if (mDeviceModel == null || mDeviceModel.isSharedDevice() )
                return false;
            return mCapabilityModel.getAlarms().isMotion();
        }
        return false;
    }

    @Override
    public boolean isShowMoveTrackGroup() {
        if(mCapabilityModel != null) {
            if (mDeviceModel == null || mDeviceModel.isSharedDevice() )
                return false;
            return mCapabilityModel.isTrace();
        }
        return false;
    }

    @Override
    public boolean isShowPeopleDetectionGroup() {
        if(mCapabilityModel != null && mCapabilityModel.getAlarms()!=null) {
            if (mDeviceModel == null || mDeviceModel.isSharedDevice() )
                return false;
            return mCapabilityModel.getAlarms().isBody();
        }
        return false;
    }

    @Override
    public boolean isShowPhoneDisturb() {
        if (isShare) {
            return false;
        }
        if(null != mControlModel && ("TYPE_ZDK_LOCK").equals(mControlModel.getDeviceType())){
            return true;
        }
        return mCapabilityModel != null && mCapabilityModel.getHJKH() != null && mCapabilityModel.getHJKH().isNot_disturb_mode();
    }

    @Override
    public boolean isShowPhoneNumber() {
        if (!isShare && isOpenGuHua) {
            if(null != mControlModel && ("TYPE_ZDK_LOCK").equals(mControlModel.getDeviceType())){
                return true;
            }
            return mCapabilityModel != null && mCapabilityModel.getHJKH() != null && mCapabilityModel.getHJKH().isSet_calling_number();
        }
        return false;
    }

    @Override
    public boolean isShowPhoneNumberVoice() {
        // Unlike isShowPhoneNumber, this method checks neither isShare nor the lock type.
        if (!isOpenGuHua) {
            return false;
        }
        return mCapabilityModel != null && mCapabilityModel.getHJKH() != null && mCapabilityModel.getHJKH().isVoice_calling_number();
    }

    @Override
    public boolean isShowPicAndAudioGroup() {
        // Non-null alarms are required even though no alarm flag is read. The lock type and
        // all-in-one devices hide the group.
        if (mCapabilityModel != null && mCapabilityModel.getAlarms()!=null &&    mDeviceModel!= null &&  !mDeviceModel.isSharedDevice() ) {
            if(null != mControlModel && ("TYPE_ZDK_LOCK").equals(mControlModel.getDeviceType())){
                return false;
            }
            if(isAllInOneDevice)
                return false;
            return true;
        }
        return false;
    }

    @Override
    public boolean isShowPirDetectionGroup() {
        return false;
    }
    @Override
    public boolean isShowPirDetectionWithStayGroup() {
        // The PIR flag, the stay-mode flag and the version check must all hold.
        return  checkAlarmsNotNull(mCapabilityModel)
                && mCapabilityModel.getAlarms().isPir()
                && mCapabilityModel.getAlarms().isPir_staymode()
                && SmartHomeDeviceUtil.isVersionMajorAtLeast99();
    }

    @Override
    public boolean isShowQACameraGroup() {
        if(null != mControlModel && ("TYPE_ZDK_LOCK").equals(mControlModel.getDeviceType())){
            return false;
        }
        if(isAllInOneDevice)
            return false;
        return true;
    }

    @Override
    public boolean isShowQAGroup() {
        return false;
    }

    @Override
    public boolean isShowRotatePlayer() {
        if(null != mControlModel && ("TYPE_ZDK_LOCK").equals(mControlModel.getDeviceType())){
            return false;
        }
        if(isAllInOneDevice)
            return false;
        // The result follows isShare, so the rotate player shows only in a shared view, and never
        // for a lock or an all-in-one device.
        return isShare;
    }

    @Override
    public boolean isShowSecurityInsurance() {
        if (!isShare) {
            // Only a getHasInsuranceOrder() value of exactly 1 shows the entry. It stays hidden
            // when the insurance model is null or the view is shared.
            if (cameraInsuranceModel!=null && cameraInsuranceModel.getHasInsuranceOrder() == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isShowSoundDetectionGroup() {
        if(mCapabilityModel != null && mCapabilityModel.getAlarms()!=null) {
            if (mDeviceModel == null || mDeviceModel.isSharedDevice()) {
                return false;
            }
            return mCapabilityModel.getAlarms().isVoice();
        }
        return false;
    }

    @Override
    public boolean isShowTFCardGroup() {
        if (mDeviceModel == null || mDeviceModel.isSharedDevice()) {
            return false;
        }
        if(mCapabilityModel == null) return false;
        return mCapabilityModel.isSD();
    }

    @Override
    public boolean isShowTamperAlarmGroup() {
        if (mDeviceModel == null || mDeviceModel.isSharedDevice()) {
            return false;
        }
        if(mCapabilityModel == null) return false;
        // Needs non-null alarms, the version check and the lossLock flag.
        return mCapabilityModel.getAlarms()!=null && SmartHomeDeviceUtil.isVersionMajorAtLeast99() && mCapabilityModel.getAlarms().isLossLock();
    }

    /**
     * The isSupport methods skip the share, device-model and lock checks that the matching isShow
     * methods apply.
     */
    @Override
    public boolean isSupportFaceDetection() {
        return mCapabilityModel != null && mCapabilityModel.getAI() != null && mCapabilityModel.getAI().isFace();
    }

    @Override
    public boolean isSupportMotionDetection() {
        return checkAlarmsNotNull(mCapabilityModel) && mCapabilityModel.getAlarms().isMotion();
    }

    @Override
    public boolean isSupportPIRDetection() {
        // Unlike the other isSupport methods, PIR support also depends on the version check.
        return checkAlarmsNotNull(mCapabilityModel) && mCapabilityModel.getAlarms().isPir()
                && SmartHomeDeviceUtil.isVersionMajorAtLeast99();
    }

    @Override
    public boolean isSupportPeopleDetection() {
        return checkAlarmsNotNull(mCapabilityModel) && mCapabilityModel.getAlarms().isBody();
    }

    @Override
    public boolean isSupportRegionDetection() {
        return checkAlarmsNotNull(mCapabilityModel) && mCapabilityModel.getAlarms().isAlertarea();
    }

    @Override
    public boolean isSupportSoundDetection() {
        return checkAlarmsNotNull(mCapabilityModel) && mCapabilityModel.getAlarms().isVoice();
    }

    @Override
    public boolean isSupportTamperAlarm() {
        return checkAlarmsNotNull(mCapabilityModel) && mCapabilityModel.getAlarms().isLossLock();
    }

    @Override
    public boolean isShowAnFangTongGroup() {
        if (isShare) {
            return false;
        }
        return  isSupportAnFangTong;
    }

    @Override
    public boolean isShowAIPackageStatus() {
        // The support flag is tested first, and sharing then hides the entry. A null aiPackageInfo
        // returns false.
        if (aiPackageInfo!=null && aiPackageInfo.getSupport()) {
            if (isShare) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isLockDevice() {
        // Tests getControlType() against 14, not the "TYPE_ZDK_LOCK" device-type string that the
        // isShow methods compare.
        return null != mControlModel && 14 == mControlModel.getControlType();
    }
}
