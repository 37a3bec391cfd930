/*
 * Decides, for one camera, which settings and push options a client may show. Each isSupport
 * method asks whether the device has a capability: it returns false for a null CameraInfo,
 * otherwise it wraps the info in a new CLXCameraCapability and queries one flag. Each isVisible
 * method ANDs such a check with the presence of a named token in a comma-separated perms string,
 * matched by containsOption. A few aggregate methods OR several visibility checks together. The
 * only shared state is the logger, and nothing is cached, so every call rebuilds its capability
 * wrappers, and many methods evaluate the same check twice: once for the debug line and once for
 * the return value.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger2;
import com.v2.nhe.CLXCameraCapability;
import com.v2.nhe.model.CameraInfo;

import java.util.Arrays;

public class CameraCapabilityChecker {
    /**
     * Shared by every method for debug traces. Its tag is the class's simple name, so all output
     * from these checks appears under one tag.
     */
    public static final Logger2 LOGGER = Logger2.getLogger(CameraCapabilityChecker.class.getSimpleName());

    public static boolean isSupportLight2(@Nullable CameraInfo cameraInfo) {
        // A null CameraInfo short-circuits to false before CLXCameraCapability is constructed, so
        // the wrapper never receives null. Every isSupport method in this class that builds a
        // wrapper guards it the same way.
        boolean result = hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportLight();
        LOGGER.debug("#isSupportLight#[is_support_light]:" + result);
        return result;
    }

    public static boolean isSupportSound2(@Nullable CameraInfo cameraInfo) {
        // Backs isVisibleSoundDetectionPush, which pairs it with the soundDetectionPush token.
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportSound();
    }

    public static boolean isSupportMotion2(@Nullable CameraInfo cameraInfo) {
        // Backs isVisibleMoveDetectionPush. A new wrapper is built on each call, so nothing
        // carries over between calls.
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportMotion();
    }

    public static boolean isSupportStatusLight2(@Nullable CameraInfo cameraInfo) {
        // Backs isVisibleIndicatorLight.
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportStatusLight();
    }

    public static boolean isSupportMotionRegions2(@Nullable CameraInfo cameraInfo) {
        // Backs isVisibleMoveDetectArea.
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportMotionRegions();
    }

    public static boolean isSupportAlarmVolume2(@Nullable CameraInfo cameraInfo) {
        // The capability expression is evaluated here for the log and again on the return line, so
        // a non-null info builds two wrappers per call. If the check changes, both copies must
        // change together or the log will disagree with the result.
        LOGGER.debug("#isSupportAlarmVolume#" +
                "[support_alarm_volume] support:" + (hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportAlarmVolume()));
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportAlarmVolume();
    }

    public static boolean isSupportAudioTalkVolume2(@Nullable CameraInfo cameraInfo) {
        // Backs isVisibleTalkVolume.
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportAudioTalkVolume();
    }

    public static boolean isSupportMotionSensitivity2(@Nullable CameraInfo cameraInfo) {
        // Backs isVisibleMoveSensitivity.
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportMotionSensitivity();
    }

    public static boolean isVisibleAlarmVolume(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // Calls isSupportAlarmVolume2 once for this log line and again on the return line. Each of
        // those calls logs itself, so one call here issues three debug calls.
        LOGGER.debug("#isVisibleAlarmVolume#" +
                "[visible_alarm_volume]" + " support:" + isSupportAlarmVolume2(cameraInfo) + " visible:" + containsOption(perms, "soundAndLightVolume"));
        // Both sides must hold: the alarm-volume capability and the soundAndLightVolume token in
        // perms.
        return isSupportAlarmVolume2(cameraInfo) && containsOption(perms, "soundAndLightVolume");
    }


    /**
     * 判断是否支持蜂鸣铃音，固定返回 false
     */
    public static boolean isSupportBellRingType(@Nullable CameraInfo param) {
        return false;
    }

    /**
     * 是否支持蜂鸣音量
     */
    public static boolean isSupportBellRingVolume2(@Nullable CameraInfo cameraInfo) {
        // Backs isVisibleBellRingVolume and, through it, the bell half of isVisiblePicAudioOption.
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportBellRingVolume();
    }


    public static boolean isVisibleBellRingType(@Nullable CameraInfo param, @Nullable String perms) {
        // Since isSupportBellRingType returns false for every input, the && stops before
        // containsOption runs. A bellRingType token in perms therefore has no effect on the
        // result.
        return isSupportBellRingType(param) && containsOption(perms, "bellRingType");
    }

    public static boolean isVisibleBellRingVolume(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // The token checked is bellVolume, not bellRingType, so the two bell options are gated
        // independently.
        return isSupportBellRingVolume2(cameraInfo) && containsOption(perms, "bellVolume");
    }

    /** The picture-and-sound group's volume options other than talk volume: alarm volume or bell volume. */
    public static boolean isVisiblePicAudioOption(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // Short-circuit OR: when alarm volume is visible, the bell-volume check and its capability
        // lookup are skipped.
        return isVisibleAlarmVolume(cameraInfo, perms) || isVisibleBellRingVolume(cameraInfo, perms);
    }

    public static boolean isVisibleTalkVolume(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // Requires the talk-volume capability and the talkVolume token.
        return isSupportAudioTalkVolume2(cameraInfo) && containsOption(perms, "talkVolume");
    }

    public static boolean isVisibleSoundSensitivity(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // isSupportSoundSensitivity2 logs on every call, so a debug line appears even when perms
        // lacks soundSensitivity.
        return isSupportSoundSensitivity2(cameraInfo) && containsOption(perms, "soundSensitivity");
    }

    public static boolean isVisibleMoveDetectArea(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // Requires the motion-regions capability and the moveDetectArea token.
        return isSupportMotionRegions2(cameraInfo) && containsOption(perms, "moveDetectArea");
    }

    public static boolean isVisibleIndicatorLight(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // Requires the status-light capability and the indicatorLight token.
        return isSupportStatusLight2(cameraInfo) && containsOption(perms, "indicatorLight");
    }

    public static boolean isVisibleMoveSensitivity(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // Requires the motion-sensitivity capability and the moveSensitivity token.
        return isSupportMotionSensitivity2(cameraInfo) && containsOption(perms, "moveSensitivity");
    }

    public static boolean isSupportSoundSensitivity2(@Nullable CameraInfo cameraInfo) {
        // Computed once into a local, so the log and the return value come from the same wrapper
        // call.
        boolean support = hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportSoundSensitivity();
        LOGGER.debug("#isSupportSoundSensitivity#[support_sound_sensitivity]" +
                " support:" + support);
        return support;
    }

    public static boolean isSupportSpeaker(@Nullable CameraInfo cameraInfo) {
        // Stays false unless the info is non-null and the raw capability check passes.
        boolean support = false;
        // speaker capability is checked by its raw capability index
        if (hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).checkCapability(0, 4)) {
            support = true;
        }
        LOGGER.debug("#isSupportSpeaker#[is_support_speaker]:" + support);
        return support;
    }

    /**
     * 判断逗号分隔的配置项列表中是否包含指定项
     */
    public static boolean containsOption(String perms, String option) {
        // TextUtils.isEmpty treats null and the empty string alike. A missing perms string
        // therefore hides every option gated by it instead of throwing.
        if (TextUtils.isEmpty(perms)) {
            return false;
        }
        try {
            // Matching is exact and case-sensitive on each comma-separated piece, with no
            // trimming. For example, "nightVision,talkVolume" splits into [nightVision,
            // talkVolume] and matches talkVolume, but "nightVision, talkVolume" yields "
            // talkVolume" and does not. Duplicate tokens are harmless, and an option that itself
            // contains a comma can never match.
            return Arrays.asList(perms.split(",")).contains(option);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasCameraInfo(@Nullable CameraInfo cameraInfo) {
        // This is the single null gate that the capability checks rely on. It tests only the
        // reference, not whether the info's fields are populated.
        return cameraInfo != null;
    }


    public static boolean isSupportPirDetection(@Nullable CameraInfo cameraInfo) {
        // Reads the PIR status capability and logs the result before returning it.
        boolean support = hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportPIRStatus();
        LOGGER.debug("#isSupportPirDetection#" +
                "[is_support_pir_status]" +
                " support:" + (support));
        return support;
    }

    public static boolean isVisiblePirDetection(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // The log records only the PIRmoveDetection token, not the combined result. The capability
        // side must be read from isSupportPirDetection's own log line.
        boolean visible = isSupportPirDetection(cameraInfo) && containsOption(perms, "PIRmoveDetection");
        LOGGER.debug("#isVisiblePirDetection#" +
                "" + "[is_config_PIRDetection]:" + (containsOption(perms, "PIRmoveDetection")));
        return visible;
    }

    public static boolean isSupportPirSensitivity(@Nullable CameraInfo cameraInfo) {
        // Reads a separate PIR sensitivity capability, independent of PIR status.
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportPIRSensitivity();
    }

    public static boolean isVisiblePirMoveSensitivity(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // The token is spelled PIRMoveSensitivity with a capital M, unlike PIRmoveDetection.
        // Because matching is case-sensitive, each spelling must match the perms source exactly.
        return isSupportPirSensitivity(cameraInfo) && containsOption(perms, "PIRMoveSensitivity");
    }

    public static boolean isVisiblePirMoveDetectionPush(@Nullable String perms) {
        // Depends on perms alone; no camera capability is consulted. This option can therefore
        // make isVisibleMessagePush true even when cameraInfo is null.
        return containsOption(perms, "PIRmoveDetectionPush");
    }

    public static boolean isSupportCarExitSign2(@Nullable CameraInfo cameraInfo) {
        // Reads the car-exit-sign capability and logs it. No isVisible counterpart in this class
        // pairs it with a perms token.
        boolean support = hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportCarExitSign();
        LOGGER.debug("#isSupportCarExitSign#" +
                "[is_support_car_exit_sign]:" +
                support);
        return support;
    }

    public static boolean isSupportFaceQuality2(@Nullable CameraInfo cameraInfo) {
        // Reads the face-quality capability, one of the two capabilities that
        // isVisibleFaceCaptureGroup requires.
        boolean support = hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportFaceQuality();
        LOGGER.debug("#isSupportFaceSnapshot#" +
                "[is_support_face_snapshot]" +
                ":" +
                support);
        return support;
    }

    public static boolean isSupportFaceSnapshot(@Nullable CameraInfo cameraInfo) {
        boolean support = hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportFaceSnapshot();
        LOGGER.debug("#isSupportFaceSnapshot#" +
                "[is_support_face_snapshot]" +
                ":" +
                support);
        return support;
    }

    public static boolean isVisibleFaceCaptureGroup(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // All five conditions must hold: both face capabilities plus three perms tokens. For
        // example, perms containing faceCaptureModeQuality and faceCaptureModeQuick but not
        // faceCaptureModeQualityAdjust gives false. Evaluation stops at the first false, so later
        // checks and their logs may not run.
        boolean visible = isSupportFaceQuality2(cameraInfo) && isSupportFaceSnapshot(cameraInfo)
                && containsOption(perms, "faceCaptureModeQuality") && containsOption(perms, "faceCaptureModeQuick")
                && containsOption(perms, "faceCaptureModeQualityAdjust");
        LOGGER.debug("#isVisibleFaceCaptureGroup#[is_visible_face_capture_function]:" + visible);
        return visible;
    }


    public static boolean isSupportPirStayTime(@Nullable CameraInfo cameraInfo) {
        // Reads the PIR stay-time capability. isVisiblePirStayTime pairs it with the
        // PIRDoorBellLingerTime token.
        boolean support = hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportPIRStayTime();
        LOGGER.debug("#isSupportPirStayTime#" +
                "[is_support_pir_stay_time]" +
                " support:" +
                support);
        return support;
    }

    public static boolean isSupportTamperAlarm(@Nullable CameraInfo cameraInfo) {
        // Uses the device tamper-alarm flag, which is a different capability from
        // isSupportAntiTamper, used by isSupportAntitamper below.
        boolean support = hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportDeviceTamperAlarm();
        LOGGER.debug("#isSupportTamperAlarm#" +
                "[is_support_device_tamper_alarm]" +
                ":" +
                support);
        return support;
    }

    public static boolean isVisibleTamperAlarm(@Nullable CameraInfo param, @Nullable String perms) {
        // Gated by the TamperAlarm token. The log shows only that token, not the combined result.
        boolean visible = isSupportTamperAlarm(param) && containsOption(perms, "TamperAlarm");
        LOGGER.debug("#isVisibleTamperAlarm#[is_visible_device_tamper_alarm]:" + (containsOption(perms, "TamperAlarm")));
        return visible;
    }


    public static boolean isVisiblePirStayTime(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // Requires the PIRDoorBellLingerTime token. The log line records only the token part.
        boolean visible = isSupportPirStayTime(cameraInfo) && containsOption(perms, "PIRDoorBellLingerTime");
        LOGGER.debug("#isVisiblePirStayTime#" +
                "[" +
                "is_visible_pir_stay_time]" +
                " visible:" + (containsOption(perms, "PIRDoorBellLingerTime")));
        return visible;
    }

    public static boolean isVisibleAntitamper(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        LOGGER.debug("#isVisibleAntitamper#" +
                "[support_sound&light]" +
                " support:" + (isSupportAntitamper(cameraInfo)) + " visible:" + (containsOption(perms, "soundAndLightAlarmSwitch")));
        // Gated by the soundAndLightAlarmSwitch token, not TamperAlarm. isSupportAntitamper runs
        // twice per call here, and it evaluates its capability twice itself, so up to four
        // wrappers are built.
        return isSupportAntitamper(cameraInfo) && containsOption(perms, "soundAndLightAlarmSwitch");
    }

    public static boolean isSupportAntitamper(@Nullable CameraInfo cameraInfo) {
        LOGGER.debug("#isSupportAntitamper#" +
                "[support_sound&light]" +
                " support:" + (hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportAntiTamper()));
        // Same expression as in the log line above, repeated so that the returned value matches
        // what was logged.
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportAntiTamper();
    }

    public static boolean isSupportSdCard(@Nullable CameraInfo cameraInfo) {

        // Reads the SD-card capability. isVisibleSdCard pairs it with the cardStorage token.
        boolean support = hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportSdcard();
        LOGGER.debug("#isSupportSDCard#" +
                "[is_support_sd_card]:" + (support));
        return support;
    }

    public static boolean isSupportNightVision2(@Nullable CameraInfo cameraInfo) {
        // Standard night vision. Full-color night vision is checked separately by
        // isSupportFullColorSwitch2.
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportNightVision();
    }

    public static boolean isVisibleNightVision(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // Requires the nightVision token. isVisibleAnyNightVision ORs this with the full-color
        // variant.
        return isSupportNightVision2(cameraInfo) && containsOption(perms, "nightVision");
    }



    public static boolean isSupportDeviceTime(@Nullable CameraInfo cameraInfo) {
        // Support here is read from the schedule-turn-off capability, and isVisibleDeviceTime
        // pairs it with the scheduleTimeSetting token.
        boolean support = hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportScheduleTurnOff();
        LOGGER.debug("#isSupportDeviceTime#" +
                "[is_support_device_time]:" + (support));
        return support;
    }

    public static boolean isVisibleDeviceTime(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // The log shows both the token presence and the combined result, so either cause of a
        // false result can be read from it.
        boolean visible = isSupportDeviceTime(cameraInfo) && containsOption(perms, "scheduleTimeSetting");
        LOGGER.debug("#isVisibleDeviceTime#" + "" +
                "[is_config_device_time]:" + (containsOption(perms, "scheduleTimeSetting")) + "" + "==" + "config&support:" + (visible));
        return visible;
    }

    public static boolean isSupportFaceBrightness2(@Nullable CameraInfo cameraInfo) {
        // Reads the face-brightness capability and logs it. isVisibleFaceBrightness pairs it with
        // the faceBrightnessAdjust token.
        boolean supportFace = hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportFaceBrightness();
        LOGGER.debug("#isSupportFaceBrightness#" + "[is_support_face_brightness]:" + (supportFace));
        return supportFace;
    }

    public static boolean isSupportImageRotate(@Nullable CameraInfo cameraInfo) {
        // True when the model alias equals G26C, ignoring case, or when the rotate capability flag
        // is set. The alias test alone can enable rotation even if the flag is false.
        // hasCameraInfo leads each branch, so getCameraModelAlias is never called on null. A null
        // alias makes equalsIgnoreCase return false.
        return (hasCameraInfo(cameraInfo) && "G26C".equalsIgnoreCase(cameraInfo.getCameraModelAlias())) || (hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportCameraImageRotate());
    }

    public static boolean isVisibleRotateImage(@Nullable CameraInfo cameraInfo, @Nullable String abilityStr) {
        // The second argument uses the same comma-separated format as perms elsewhere. The token
        // checked is rotateImage.
        return isSupportImageRotate(cameraInfo) && containsOption(abilityStr, "rotateImage");
    }

    public static boolean isVisibleSdCard(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // Requires the SD-card capability and the cardStorage token.
        boolean visible = isSupportSdCard(cameraInfo) && containsOption(perms, "cardStorage");
        LOGGER.debug("#isVisibleFaceBrightness#" +
                "[is_config_sd_card]:" + (containsOption(perms, "cardStorage")) + "" + "return : " + visible);
        return visible;
    }

    public static boolean isVisibleFaceBrightness(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // Requires the faceBrightnessAdjust token.
        boolean visible = isSupportFaceBrightness2(cameraInfo) && containsOption(perms, "faceBrightnessAdjust");
        LOGGER.debug("#isVisibleFaceBrightness#" +
                "[is_config_face_brightness]:" + (containsOption(perms, "faceBrightnessAdjust")));
        return visible;
    }

    public static boolean isSupportDeviceSleep(@Nullable CameraInfo param) {
        // Device sleep support is read from the status capability.
        boolean support = hasCameraInfo(param) && new CLXCameraCapability(param).isSupportStatus();
        LOGGER.debug("#isSupportDeviceSleep#" +
                "[is_config_device_sleep]:" + (support));
        return support;
    }

    public static boolean isVisibleDeviceSleep(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // The token is the bare word switch, matched exactly. An entry such as
        // soundAndLightAlarmSwitch does not count, but a standalone switch entry does.
        boolean visible = isSupportDeviceSleep(cameraInfo) && containsOption(perms, "switch");
        LOGGER.debug("#isVisibleDeviceSleep#" +
                "[is_config_device_sleep]:" + (containsOption(perms, "switch")) + "" + "==" + "config&support:" + (visible));
        return visible;
    }

    public static boolean isSupportMoveTrack(@Nullable CameraInfo cameraInfo) {
        // Reads the motion-track capability.
        boolean support = hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportMotionTrack();
        LOGGER.debug("#isSupportMoveTrack#" +
                "[is_support_move_track]:" + (support));
        return support;
    }

    public static boolean isVisibleMoveTrack(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // Requires the moveTracking token. The log shows only the token part.
        boolean visible = isSupportMoveTrack(cameraInfo) && containsOption(perms, "moveTracking");
        LOGGER.debug("#isVisibleMoveTrack#" +
                "[is_config_move_track]:" + (containsOption(perms, "moveTracking")));

        return visible;
    }

    public static boolean isVisibleFaceSensitivity(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        LOGGER.debug("#isVisibleFaceSensitivity#" +
                "[face_sensitivity]" +
                " support:" + (isSupportFaceSensitivity(cameraInfo)) + " visible:" + (containsOption(perms, "faceSensitivity")));
        // Requires the faceSensitivity token. Each call runs isSupportFaceSensitivity twice, once
        // for the log and once for the return.
        return isSupportFaceSensitivity(cameraInfo) && containsOption(perms, "faceSensitivity");
    }

    public static boolean isSupportFaceSensitivity(@Nullable CameraInfo cameraInfo) {
        LOGGER.debug("#isSupportFaceSensitivity#" +
                "[face_sensitivity]" +
                " support:" + (hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportFacePupilDistance()));
        // Face sensitivity support is read from the face pupil-distance capability.
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportFacePupilDistance();
    }

    public static boolean isSupportFaceExposure2(@Nullable CameraInfo cameraInfo) {
        // Reads the face-exposure capability.
        boolean support = hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportFaceExposure();
        LOGGER.debug("#isSupportFaceExposure#" +
                "[is_support_face_exposure]:" + (support));
        return support;
    }

    public static boolean isVisibleFaceExposure(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // Requires the faceExposureSwitch token.
        boolean visible = isSupportFaceExposure2(cameraInfo) && containsOption(perms, "faceExposureSwitch");
        LOGGER.debug("#isVisibleFaceExposure#" + "[is_config_face_exposure]:" + (containsOption(perms, "faceExposureSwitch")));
        return visible;
    }

    public static boolean isVisibleAnyNightVision(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // True if either standard or full-color night vision is visible. The full-color check runs
        // only when the standard one is false.
        return isVisibleNightVision(cameraInfo, perms) || isVisibleAllColorNightVision(cameraInfo, perms);
    }

    public static boolean isSupportFullColorSwitch2(@Nullable CameraInfo cameraInfo) {
        // Backs isVisibleAllColorNightVision.
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportFullColorSwitch();
    }

    public static boolean isVisibleAllColorNightVision(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // Requires the allColorNightVision token, which is separate from nightVision.
        return isSupportFullColorSwitch2(cameraInfo) && containsOption(perms, "allColorNightVision");
    }



    public static boolean isVisibleHighAltitudeParabolic(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // Requires the high-parabolic capability and the highThrowSwitch token. The log shows only
        // the token part.
        boolean visible = isSupportHighAltitudeParabolic(cameraInfo) && containsOption(perms, "highThrowSwitch");
        LOGGER.debug("#isVisibleHighAltitudeParabolic#[is_support_high_altitude_parabolic_switch]:" + (containsOption(perms, "highThrowSwitch")));
        return visible;
    }

    public static boolean isSupportHighAltitudeParabolic(@Nullable CameraInfo cameraInfo) {
        // Reads the high-parabolic status capability.
        boolean support = hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportHighParabolicStatus();
        LOGGER.debug("#isSupportHighAltitudeParabolic#[is_support_high_altitude_parabolic_switch]:" + (support));
        return support;
    }

    public static boolean isSupportDeviceCodec2(@Nullable CameraInfo cameraInfo) {
        // Three conditions, evaluated in order: non-null info, the device-codec capability, and
        // SmartHomeDeviceUtil.isVersionMajorAtLeast99(). The last takes no argument, so it does
        // not depend on this camera, and it runs only when the first two pass. This method does
        // not log.
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportDeviceCodec() && SmartHomeDeviceUtil.isVersionMajorAtLeast99();
    }

    public static boolean isSupportRemoteWakeup2(@Nullable CameraInfo cameraInfo) {
        // Remote wakeup and its on/off switch are queried as two separate capabilities; one may be
        // true while the other is false.
        boolean support = hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportRemoteWakeup();
        LOGGER.debug("#isSupportRemoteWakeup#[is_support_remote_wakeup]:" + (support));
        return support;
    }

    public static boolean isSupportRemoteWakeupSwitch2(@Nullable CameraInfo cameraInfo) {
        // Reads the remote-wakeup switch capability and logs it.
        boolean support = hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportRemoteWakeupSwitch();
        LOGGER.debug("#isSupportRemoteWakeupSwitch#[is_support_remote_wakeup_switch]:" + (support));
        return support;
    }

    public static boolean isSupportMessagePush(@Nullable CameraInfo cameraInfo) {
        // Returns true for any input, including null. isVisibleMessagePush therefore rests only on
        // the checks that follow this call.
        return true;
    }

    public static boolean isVisibleMessagePush(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // Visible when perms contains messagePushSchedule or any of six per-event push options is
        // visible. Evaluation stops at the first true, so perms containing messagePushSchedule
        // skips every capability check and its logging. With a null cameraInfo, only
        // messagePushSchedule or PIRmoveDetectionPush can still make this true.
        return isSupportMessagePush(cameraInfo) && (containsOption(perms, "messagePushSchedule") || isVisibleMoveDetectionPush(cameraInfo, perms) || isVisibleSoundDetectionPush(cameraInfo, perms) || isVisiblePeopleDetectionPush(cameraInfo, perms) || isVisibleFaceDetectionPush(cameraInfo, perms) || isVisibleRegionDetectionPush(cameraInfo, perms) || isVisiblePirMoveDetectionPush(perms));
    }

    public static boolean isVisibleSoundDetectionPush(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // Sound-detection push reuses the general sound capability rather than a push-specific
        // one.
        return isSupportSound2(cameraInfo) && containsOption(perms, "soundDetectionPush");
    }

    public static boolean isVisibleMoveDetectionPush(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // Move-detection push reuses the general motion capability and needs the moveDetectionPush
        // token.
        return isSupportMotion2(cameraInfo) && containsOption(perms, "moveDetectionPush");
    }

    public static boolean isSupportPeopleDetection(@Nullable CameraInfo cameraInfo) {
        LOGGER.debug("#isSupportPeopleDetection#[people_detection]" +
                " support:" + (hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportPerson()));
        // People detection is read from the person capability. The log and the return each build
        // their own wrapper.
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportPerson();
    }

    public static boolean isVisiblePeopleDetection(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        LOGGER.debug("#isVisiblePeopleDetection#[people_detection]" +
                " support:" + (isSupportPeopleDetection(cameraInfo)) + " visible:" + (containsOption(perms, "humanShapeDetection")));
        // Requires the humanShapeDetection token. Each call runs isSupportPeopleDetection twice,
        // so its log appears twice.
        return isSupportPeopleDetection(cameraInfo) && containsOption(perms, "humanShapeDetection");
    }



    public static boolean isSupportFaceDetection2(@Nullable CameraInfo cameraInfo) {
        LOGGER.debug("#isSupportFaceDetection#" + "[face_detect]" + " support:" + (hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportFaceDetection()));
        // Reads the face-detection capability. It is also the basis for face-detection push
        // support.
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportFaceDetection();
    }

    public static boolean isVisibleFaceDetection(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        LOGGER.debug("#isVisibleFaceDetection#[face_detect] support:" + (isSupportFaceDetection2(cameraInfo)) + " visible:" + (containsOption(perms, "faceDetection")));
        // Requires the faceDetection token.
        return isSupportFaceDetection2(cameraInfo) && containsOption(perms, "faceDetection");
    }

    public static boolean isSupportFaceDetectionArea(@Nullable CameraInfo cameraInfo) {
        LOGGER.debug("#isSupportFaceDetectionArea#" + "[face_detect_area]" + " support:" + (hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportFaceDetectionRegion()));
        // Face detection area is read from the face detection-region capability.
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportFaceDetectionRegion();
    }

    public static boolean isVisibleFaceDetectionArea(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        LOGGER.debug("#isVisibleFaceDetectionArea#[face_detect_area] support:" + (isSupportFaceDetectionArea(cameraInfo)) + " visible:" + (containsOption(perms, "faceDetectArea")));
        // Requires the faceDetectArea token.
        return isSupportFaceDetectionArea(cameraInfo) && containsOption(perms, "faceDetectArea");
    }

    public static boolean isSupportFaceDetectionPush(@Nullable CameraInfo cameraInfo) {
        // Face push support is identical to face-detection support; no separate push capability is
        // queried.
        return isSupportFaceDetection2(cameraInfo);
    }
    public static boolean isVisibleFaceDetectionPush(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // Requires the faceDetectionPush token. The log calls the support check again, so
        // isSupportFaceDetection2 logs twice per call.
        boolean visible = isSupportFaceDetectionPush(cameraInfo) && containsOption(perms, "faceDetectionPush");
        LOGGER.debug("#isVisibleFaceDetectionPush#[face_detection_push]" +
                " support:" + (isSupportFaceDetectionPush(cameraInfo)) + " visible:" + (containsOption(perms, "faceDetectionPush")));
        return visible;
    }

    public static boolean isSupportRegionInvasion2(@Nullable CameraInfo cameraInfo) {
        // Reads the region-invasion capability and logs it.
        boolean support = hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportRegionInvasion();
        LOGGER.debug("#isSupportRegionInvasion#[is_support_region_invasion]:" + (support));
        return support;
    }

    public static boolean isVisibleRegionInvasion(@Nullable CameraInfo cameraInfo,
                                                       @Nullable String perms) {
        // Requires the regionInvasionDetection token. This log, unlike most, records the combined
        // result.
        boolean visible = isSupportRegionInvasion2(cameraInfo) && containsOption(perms, "regionInvasionDetection");
        LOGGER.debug("#isVisibleRegionInvasion#[is_visible_region_invasion]:" + (visible));
        return visible;
    }

    public static boolean isSupportHDVideo2(@Nullable CameraInfo cameraInfo) {
        // Reads the HD-video capability. No isVisible counterpart in this class uses it.
        boolean support = hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportHDVideo();
        LOGGER.debug("#isSupportHDVideo#[is_support_hd_video]:" + (support));
        return support;
    }


    public static boolean isSupportPeopleDetectionSensitivity(@Nullable CameraInfo cameraInfo) {
        LOGGER.debug("#isSupportPeopleDetectionSensitivity#" + "[support_people_detection_sensitivity]" + " support:" + (hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportPeopleDetectSensibility()));
        // Reads the people-detection sensitivity capability.
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportPeopleDetectSensibility();
    }

    public static boolean isVisiblePeopleDetectionSensitivity(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        LOGGER.debug("#isVisiblePeopleDetectionSensitivity#" + "[visible_people_detection_sensitivity]" + " support:" + (isSupportPeopleDetectionSensitivity(cameraInfo)) + " visible:" + (containsOption(perms, "humanSensitivity")));
        // Requires the humanSensitivity token.
        return isSupportPeopleDetectionSensitivity(cameraInfo) && containsOption(perms, "humanSensitivity");
    }

    public static boolean isSupportPeopleDetectionArea(@Nullable CameraInfo cameraInfo) {
        LOGGER.debug("#isSupportPeopleDetectionArea#" +
                "[support_people_detection_area] support:"
                + (hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportPeopleDetectionRegion()));
        // Reads the people detection-region capability.
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportPeopleDetectionRegion();
    }

    public static boolean isVisiblePeopleDetectionArea(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        LOGGER.debug("#isVisiblePeopleDetectionArea#" + "[support_people_detection_area] support:" + isSupportPeopleDetectionArea(cameraInfo) + " visible:" + (containsOption(perms, "humanShapeDetectArea")));
        // Requires the humanShapeDetectArea token.
        return isSupportPeopleDetectionArea(cameraInfo) && containsOption(perms, "humanShapeDetectArea");
    }

    public static boolean isSupportPeopleDetectionPush(@Nullable CameraInfo cameraInfo) {
        LOGGER.debug("#isSupportPeopleDetectionPush#" + "[people_detection_push] support:" + ((hasCameraInfo(cameraInfo) && isSupportPeopleDetection(cameraInfo))));
        // The extra null check repeats the one inside isSupportPeopleDetection, so the result
        // equals that method's. The log line and the return line each call it, which produces two
        // of its log lines.
        return hasCameraInfo(cameraInfo) && isSupportPeopleDetection(cameraInfo);
    }

    public static boolean isVisiblePeopleDetectionPush(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        LOGGER.debug("#isVisiblePeopleDetectionPush#" + "[people_detection_push] support:" + isSupportPeopleDetectionPush(cameraInfo) + " visible:" + (containsOption(perms, "humanShapeDetectionPush")));
        // Requires the humanShapeDetectionPush token.
        return isSupportPeopleDetectionPush(cameraInfo) && containsOption(perms, "humanShapeDetectionPush");
    }
    public static boolean isVisibleRegionDetectionPush(@Nullable CameraInfo cameraInfo, @Nullable String perms) {
        // Region push relies on the region-invasion capability and the regionDetectionPush token,
        // not on regionInvasionDetection.
        boolean visible = isSupportRegionInvasionSupport(cameraInfo) && containsOption(perms, "regionDetectionPush");
        LOGGER.debug("#isVisibleRegionDetectionPush#[region_detection_push]" +
                " support:" + (isSupportRegionInvasionSupport(cameraInfo)) + " visible:" + (containsOption(perms, "regionDetectionPush")));
        return visible;
    }

    public static boolean isSupportRegionInvasionSupport(@Nullable CameraInfo cameraInfo) {
        // Returns the same value as isSupportRegionInvasion2, which already handles a null info.
        return hasCameraInfo(cameraInfo) && isSupportRegionInvasion2(cameraInfo);
    }
}
