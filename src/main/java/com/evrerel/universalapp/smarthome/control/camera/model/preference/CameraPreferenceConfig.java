/*
 * Answers the IPreferenceConfig visibility and support questions for one camera's settings screen
 * from values fixed at construction: the camera info, an option string called function, several
 * device flags, a control model, a device type id, and insurance and AI package info. Most answers
 * combine these flags with calls into CameraCapabilityChecker that pass mCameraInfo and function,
 * while the isSupport methods pass only mCameraInfo. Several methods first return false for a
 * device that is both unified-payment and VoIP, and several also drop out for shared or Hexiaoqu
 * devices. No field is reassigned after the constructor, so flag-based answers never change
 * between calls.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraAlgoAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraLPRAlgorithm;
import com.evrerel.universalapp.smarthome.control.camera.model.GuHuaCapability;
import com.evrerel.universalapp.smarthome.hjkh.data.AiPackageInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraInsuranceModel;
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.camera.manager.ShareDeviceManager;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.v2.nhe.CLXCameraCapability;
import com.v2.nhe.model.CameraInfo;

import java.util.List;

public class CameraPreferenceConfig implements IPreferenceConfig {
    /**
     * Tagged with the runtime class's simple name, so a subclass would log under its own name;
     * only isShowDeviceShare writes to it.
     */
    private Logger2 logger = Logger2.getLogger(getClass().getSimpleName());
    private String function;
    private CameraInfo mCameraInfo;
    /**
     * All seven flags are fixed once built; isHexiaoqu and isShareDevice are derived from the
     * camera info rather than passed in.
     */
    private boolean isVoipDevice,isOpenGuHua,isShareDevice,isHexiaoqu,isSupportAnFangTong,isUnifiedPayment,isSupportCallPreference;
    private SmartHomeDevice mDevice;
    private ControlModel mControlModel;
    private String mDeviceTypeId;
    private CameraInsuranceModel cameraInsuranceModel;
    private AiPackageInfo aiPackageInfo;

    public CameraPreferenceConfig(CameraInfo cameraInfo, String function, SmartHomeDevice mDevice, boolean isVoipDevice,
                                  boolean isOpenGuHua, boolean isSupportAnFangTong, boolean isSupportCallPreference,
                                  boolean isUnifiedPayment,String mDeviceTypeId, ControlModel controlModel,
                                  CameraInsuranceModel cameraInsuranceModel, AiPackageInfo aiPackageInfo) {
        this.mCameraInfo = cameraInfo;
        this.function = function;
        this.mDevice = mDevice;
        this.isVoipDevice = isVoipDevice;
        this.isOpenGuHua = isOpenGuHua;
        // A null camera info makes the device count as neither Hexiaoqu nor shared, since both
        // lookups need it; otherwise SDIotManager is asked about its srcId once, here, not on each
        // query.
        this.isHexiaoqu = cameraInfo == null ? false : SDIotManager.getInstance().isHexiaoquDevice(cameraInfo.getSrcId());
        this.isShareDevice = cameraInfo != null && cameraInfo.isPrivateShare();
        this.isSupportAnFangTong = isSupportAnFangTong;
        this.isSupportCallPreference = isSupportCallPreference;
        this.isUnifiedPayment = isUnifiedPayment;
        this.mDeviceTypeId = mDeviceTypeId;
        this.mControlModel = controlModel;
        this.cameraInsuranceModel = cameraInsuranceModel;
        this.aiPackageInfo = aiPackageInfo;
    }

    @Override
    public boolean isLockDevice() { return mControlModel != null && 14 == mControlModel.getControlType(); }

    @Override
    public boolean isShowAIPackageStatus() {
        // Needs AI package info that reports support and a device that is not shared; null info
        // gives false.
        if (this.aiPackageInfo != null && this.aiPackageInfo.getSupport() && !isShareDevice) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isShowAnFangTongGroup() {
        // Unified-payment VoIP devices never show this group, whatever the AnFangTong flag says;
        // other devices must be unshared and support it.
        if (isVoipDevice && isUnifiedPayment) {
            return false;
        }
        return !isShareDevice && isSupportAnFangTong;
    }

    @Override
    public boolean isShowAntitamperGroup() {
        // Hidden whenever region invasion is visible, so it never shows together with
        // isShowCautionFunction, which requires region invasion. Example: region invasion and
        // antitamper both visible gives caution true and this false; region invasion hidden with
        // only alarm volume visible gives this true.
        return !CameraCapabilityChecker.isVisibleRegionInvasion(mCameraInfo, function) && (CameraCapabilityChecker.isVisibleAntitamper(mCameraInfo, function) || CameraCapabilityChecker.isVisibleAlarmVolume(mCameraInfo, function));
    }

    @Override
    public boolean isShowAutoHangUp() {
        if (isUnifiedPayment && isVoipDevice) {
            return false;
        }
        // Shared and Hexiaoqu devices are excluded, and GuHuaCapability must allow auto hang-up
        // for the control model; then a VoIP device shows it outright while any other needs the
        // GuhuaAutoHangUpSwitch option in function.
        if (!isShareDevice && !isHexiaoqu && GuHuaCapability.INSTANCE.isVisibleAutoHangUp(mControlModel)) {
            if (isVoipDevice) {
                return true;
            }
            return CameraCapabilityChecker.containsOption(function, "GuhuaAutoHangUpSwitch");
        }
        return false;
    }

    @Override
    public boolean isShowCallPreference() {
        if (isUnifiedPayment && isVoipDevice) {
            return false;
        }
        // Same gate as auto hang-up but keyed on isOpenGuHua; a VoIP device then follows the
        // isSupportCallPreference flag passed in, and others need the GuhuaCallRuleMode option.
        if (!isShareDevice && !isHexiaoqu && isOpenGuHua) {
            if (isVoipDevice) {
                return isSupportCallPreference;
            }
            return CameraCapabilityChecker.containsOption(function, "GuhuaCallRuleMode");
        }
        return false;
    }

    @Override
    public boolean isShowCautionFunction(){
        // Exactly the case isShowAntitamperGroup rules out: region invasion and antitamper must
        // both be visible.
        return CameraCapabilityChecker.isVisibleRegionInvasion(mCameraInfo, function) && CameraCapabilityChecker.isVisibleAntitamper(mCameraInfo, function);
    }

    @Override
    public boolean isShowChangeNetworkGroup() {
        return CameraCapabilityChecker.containsOption(function, "changeWIFI");
    }

    @Override
    public boolean isShowChangeScene() {
        // A null camera info or a shared device hides the option before the setting is read, so
        // the lookup below never runs on null.
        if(mCameraInfo == null || isShareDevice){
           return false;
        }
        // The extended value of the AI algorithm combination setting is passed to getAlgoFromJson
        // to get the list of integer values it holds.
        String jsonString = mCameraInfo.getSettingExtends(SettingAttributeModel.AttributeId_AIAlgorithmCombination.getId());
        List<Integer> recognition_list = CameraAlgoAttributeEntity.Companion.getAlgoFromJson(jsonString);
        // At least two entries are needed: a null, empty or single-entry list hides the option, so
        // [1] gives false and [1, 2] gives true.
        if(recognition_list == null || recognition_list.size() == 0 || recognition_list.size() == 1){
            return false;
        }
        return true;
    }

    @Override
    public boolean isShowCloudStorageGroup() {
        return !isShareDevice && CameraCapabilityChecker.containsOption(function, "cloudStorage");
    }

    @Override
    public boolean isShowCodingSwitch() {
        // Depends only on the app-wide version check in SmartHomeDeviceUtil, not on this camera.
        return SmartHomeDeviceUtil.isVersionMajorAtLeast99();
    }

    @Override
    public boolean isShowConnectorGroup() {
        return !isShareDevice && CameraCapabilityChecker.containsOption(function, "connectorMatch");
    }
    @Override
    public boolean isShowDeviceCap() {
        // Also shown for any build type whose name contains test_new, even when the version check
        // fails.
        return SmartHomeDeviceUtil.isVersionMajorAtLeast99() || BaseConfig.buildType.contains("test_new");
    }

    @Override
    public boolean isShowDeviceDisturb() {
        // Requires both the switch and the period options, unlike isShowPhoneDisturb, which
        // accepts either.
        return CameraCapabilityChecker.containsOption(function, "GuhuaNoDisturbSwitch_device")
                && CameraCapabilityChecker.containsOption(function, "GuhuaNoDisturbPeriod_device");
    }

    @Override
    public boolean isShowDeviceShare() {
        try {
            if (isShareDevice) {
                return false;
            }
            // BaseConfig.debugMode is checked first, so the type id is parsed only when it is set;
            // a null or non-numeric id throws NumberFormatException, which is logged and leads to
            // false.
            if (BaseConfig.debugMode && ShareDeviceManager.getInstance().isShareable(Integer.parseInt(mDeviceTypeId))) {
                return true;
            }
        } catch (NumberFormatException e) {
            logger.d("isShowDeviceShare mDeviceTypeId NumberFormatException:"+e.getMessage());
        }
        return false;
    }

    @Override
    public boolean isShowDeviceSleepGroup() {
        if(isUnifiedPayment && isVoipDevice){
            return false;
        }
        return CameraCapabilityChecker.isVisibleDeviceSleep(mCameraInfo, function) || CameraCapabilityChecker.isVisibleDeviceTime(mCameraInfo, function);
    }

    @Override
    public boolean isShowFaceDetectionGroup() {
        // VoIP devices decide from the faceDetection option alone; the algorithm list and the
        // capability checks below apply only to other devices.
        if (isVoipDevice) {
            return CameraCapabilityChecker.containsOption(function, "faceDetection");
        } else {
            if (mCameraInfo == null) {
                return false;
            }
            String joinStr = mCameraInfo.getSettingExtends(SettingAttributeModel.AttributeId_AIAlgorithmCombination.getId());
            List<Integer> recognition_list = CameraAlgoAttributeEntity.Companion.getAlgoFromJson(joinStr);
            // When the camera holds more than one algorithm and FACE is among them, the group is
            // hidden; a single-entry list, even one holding FACE, falls through to the capability
            // checks.
            if(recognition_list != null && recognition_list.size() > 1) {
                if (recognition_list.contains(CameraLPRAlgorithm.FACE.getValue())) {
                    return false;
                }
            }
            // Any one of the six face-related checks being visible is enough to show the group.
            return CameraCapabilityChecker.isVisibleFaceDetection(mCameraInfo, function)
                    || CameraCapabilityChecker.isVisibleFaceSensitivity(mCameraInfo, function)
                    || CameraCapabilityChecker.isVisibleFaceDetectionArea(mCameraInfo, function)
                    || CameraCapabilityChecker.isVisibleFaceExposure(mCameraInfo, function)
                    || CameraCapabilityChecker.isVisibleFaceBrightness(mCameraInfo, function)
                    || CameraCapabilityChecker.isVisibleFaceCaptureGroup(mCameraInfo, function);
        }
    }

    @Override
    public boolean isShowFamilyCareGroup() {
        // Shown only for devices that are neither unified-payment, VoIP nor shared, and then only
        // when people detection is visible.
        return !isUnifiedPayment && !isVoipDevice && !isShareDevice && CameraCapabilityChecker.isVisiblePeopleDetection(mCameraInfo, function);
    }

    @Override
    public boolean isShowFlowGroup() {
        return !isShareDevice;
    }

    @Override
    public boolean isShowHighAltitudeParabolic() {
        return CameraCapabilityChecker.isVisibleHighAltitudeParabolic(mCameraInfo, function);
    }

    @Override
    public boolean isShowMessagePushGroup() {
        // Checks run in order: the device type id 232610 and any unified-payment device hide the
        // group first; then a shared non-VoIP device shows it without any capability check; all
        // others need at least one of the push checks below.
        if ("232610".equals(mDeviceTypeId)) {
            return false;
        }else if (isUnifiedPayment ){
            return false;
        }else if (isShareDevice && !isVoipDevice) {
            return true;
        }
        return CameraCapabilityChecker.isVisibleMoveDetectionPush(mCameraInfo, function)
                || CameraCapabilityChecker.isVisiblePeopleDetectionPush(mCameraInfo, function)
                || CameraCapabilityChecker.isVisibleSoundDetectionPush(mCameraInfo, function)
                || CameraCapabilityChecker.isVisiblePirMoveDetectionPush(function)
                || CameraCapabilityChecker.isVisibleRegionDetectionPush(mCameraInfo, function)
                || CameraCapabilityChecker.isVisibleFaceDetectionPush(mCameraInfo, function)
                || CameraCapabilityChecker.isVisibleMessagePush(mCameraInfo, function);
    }

    @Override
    public boolean isShowMoveDetectionGroup() {
        return CameraCapabilityChecker.isVisibleMoveSensitivity(mCameraInfo, function) || CameraCapabilityChecker.isVisibleMoveDetectArea(mCameraInfo, function);
    }

    @Override
    public boolean isShowMoveTrackGroup() {
        return CameraCapabilityChecker.isVisibleMoveTrack(mCameraInfo, function);
    }

    @Override
    public boolean isShowPeopleDetectionGroup() {
        return CameraCapabilityChecker.isVisiblePeopleDetectionArea(mCameraInfo, function) || CameraCapabilityChecker.isVisiblePeopleDetection(mCameraInfo, function) || CameraCapabilityChecker.isVisiblePeopleDetectionSensitivity(mCameraInfo, function);
    }

    @Override
    public boolean isShowPhoneDisturb() {
        if (isUnifiedPayment && isVoipDevice) {
            return false;
        }
        // Unshared, non-Hexiaoqu VoIP devices always show it; other such devices need either
        // no-disturb option, so a function holding only GuhuaNoDisturbSwitch is enough.
        if (!isShareDevice && !isHexiaoqu) {
            if (isVoipDevice) {
                return true;
            }
            return CameraCapabilityChecker.containsOption(function, "GuhuaNoDisturbPeriod") || CameraCapabilityChecker.containsOption(function, "GuhuaNoDisturbSwitch");
        }
        return false;
    }

    @Override
    public boolean isShowPhoneNumber() {
        // Needs isOpenGuHua plus an unshared, non-Hexiaoqu device; VoIP devices then show it
        // without consulting function.
        if (!isShareDevice && !isHexiaoqu && isOpenGuHua) {
            if (isVoipDevice) {
                return true;
            }
            return CameraCapabilityChecker.containsOption(function, "GuhuaCallBindNumber");
        }
        return false;
    }

    @Override
    public boolean isShowPhoneNumberVoice() {
        // Unlike isShowPhoneNumber, this checks only isOpenGuHua and the option, not the shared or
        // Hexiaoqu flags.
        if (!isOpenGuHua){
            return false;
        }
        return CameraCapabilityChecker.containsOption(function, "GuhuaCallBindNumber_voice");
    }

    @Override
    public boolean isShowPicAndAudioGroup() {
        return CameraCapabilityChecker.isVisibleRotateImage(mCameraInfo, function)
                || CameraCapabilityChecker.isVisibleIndicatorLight(mCameraInfo, function)
                || CameraCapabilityChecker.isVisibleAnyNightVision(mCameraInfo, function)
                || CameraCapabilityChecker.isVisibleTalkVolume(mCameraInfo, function)
                || CameraCapabilityChecker.isVisiblePicAudioOption(mCameraInfo, function)
                || CameraCapabilityChecker.isVisibleBellRingType(mCameraInfo, function);
    }

    @Override
    public boolean isShowPirDetectionGroup() {
        // Either PIR check suffices here, while isShowPirDetectionWithStayGroup below needs PIR
        // detection and stay time together; both are hidden for shared devices.
        return !isShareDevice && (CameraCapabilityChecker.isVisiblePirDetection(mCameraInfo, function) || CameraCapabilityChecker.isVisiblePirMoveSensitivity(mCameraInfo, function));
    }

    @Override
    public boolean isShowPirDetectionWithStayGroup() {
        return  !isShareDevice && CameraCapabilityChecker.isVisiblePirDetection(mCameraInfo, function) && CameraCapabilityChecker.isVisiblePirStayTime(mCameraInfo, function);
    }

    @Override
    public boolean isShowQACameraGroup() {
        // Complements isShowQAGroup: non-VoIP devices get this group and never the other, while
        // VoIP devices get only isShowQAGroup, and only with the FAQLink option.
        return !isVoipDevice;
    }

    @Override
    public boolean isShowQAGroup() {
        if(isVoipDevice){
            return CameraCapabilityChecker.containsOption(function, "FAQLink");
        }
        return false;
    }

    @Override
    public boolean isShowRemoteWakeSwitch() {
        if (mCameraInfo != null) {
            // A new CLXCameraCapability is built from the camera info on every call; the switch
            // needs that capability, a VoIP device and the remoteWakeSwitch option all at once,
            // and a null camera info gives false.
            CLXCameraCapability capability = new CLXCameraCapability(mCameraInfo);
            if (capability.isSupportRemoteWakeupSwitch() && isVoipDevice) {
                return CameraCapabilityChecker.containsOption(function, "remoteWakeSwitch");
            }
        }
        return false;
    }

    @Override
    public boolean isShowRotatePlayer() {
        return !isVoipDevice && isShareDevice;
    }

    @Override
    public boolean isShowSecurityInsurance() {
        // The insurance model must be present and report exactly 1 from getHasInsuranceOrder; any
        // other value, a null model, or a shared or VoIP device hides it.
        return !isVoipDevice && !isShareDevice && (cameraInsuranceModel != null && cameraInsuranceModel.getHasInsuranceOrder() == 1);
    }

    @Override
    public boolean isShowSoftwareHardwareDecode() {
        return CameraCapabilityChecker.isSupportDeviceCodec2(mCameraInfo);
    }

    @Override
    public boolean isShowSoundDetectionGroup() {
        return CameraCapabilityChecker.isVisibleSoundSensitivity(mCameraInfo, function);
    }

    @Override
    public boolean isShowTFCardGroup() {
        if(isUnifiedPayment && isVoipDevice){
            return false;
        }
        return CameraCapabilityChecker.isVisibleSdCard(mCameraInfo, function);
    }

    @Override
    public boolean isShowTamperAlarmGroup() {
        return CameraCapabilityChecker.isVisibleTamperAlarm(mCameraInfo, function);
    }

    @Override
    public boolean isShowTimeTrackGroup() {
        // The only time-track gate is the timeTracksSwitch option; device flags play no part.
        return CameraCapabilityChecker.containsOption(function,"timeTracksSwitch");
    }

    @Override
    public boolean isSupportFaceDetection() {
        return CameraCapabilityChecker.isSupportFaceDetection2(mCameraInfo);
    }
    @Override
    public boolean isSupportMotionDetection() {
        return CameraCapabilityChecker.isSupportMotion2(mCameraInfo);
    }

    @Override
    public boolean isSupportPIRDetection() {
        return CameraCapabilityChecker.isSupportPirDetection(mCameraInfo);
    }

    @Override
    public boolean isSupportPeopleDetection() {
        return CameraCapabilityChecker.isSupportPeopleDetection(mCameraInfo);
    }

    @Override
    public boolean isSupportRegionDetection() {
        return CameraCapabilityChecker.isSupportRegionInvasion2(mCameraInfo);
    }

    @Override
    public boolean isSupportSoundDetection() {
        return CameraCapabilityChecker.isSupportSound2(mCameraInfo);
    }

    @Override
    public boolean isSupportTamperAlarm() {
        return CameraCapabilityChecker.isSupportTamperAlarm(mCameraInfo);
    }


}
