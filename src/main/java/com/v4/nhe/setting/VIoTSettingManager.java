/*
 * Holds two fixed lookup tables of setting converters and the single proxied entry point for
 * device settings. canaryMap finds a converter by attribute id and pathMap finds one by profile
 * path string. VIoTSettingImpl reads canaryMap for attribute-model saves and Profile-based reads,
 * and pathMap for path saves. Both tables are filled once in the static initializer and wrapped as
 * unmodifiable, so a put on either throws UnsupportedOperationException. getInstance returns one
 * IVIoTSetting built by VIoTProxyFactory around a VIoTSettingImpl.
 */
package com.v4.nhe.setting;

import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.v2.nhe.common.proxy.VIoTProxyFactory;
import com.v4.nhe.setting.command.NHEAntiFlickerCommand;
import com.v4.nhe.setting.command.NHECameraImageRotateCommand;
import com.v4.nhe.setting.command.NHECruisePointCommand;
import com.v4.nhe.setting.command.NHEFaceActivityRecognitionCommand;
import com.v4.nhe.setting.command.NHEHDVideoCommand;
import com.v4.nhe.setting.command.NHEMotionDetectionCommand;
import com.v4.nhe.setting.command.NHEMotionRegionsCommand;
import com.v4.nhe.setting.command.NHEMotionSensitivityCommand;
import com.v4.nhe.setting.command.NHEMotionTrackBackTimeCommand;
import com.v4.nhe.setting.command.NHEMotionTrackCommand;
import com.v4.nhe.setting.command.NHENightVisionCommand;
import com.v4.nhe.setting.command.NHENotificationIntervalCommand;
import com.v4.nhe.setting.command.NHEPIRStatusCommand;
import com.v4.nhe.setting.command.NHEPeopleDetectionCommand;
import com.v4.nhe.setting.command.NHEPeopleDetectionNotifyCommand;
import com.v4.nhe.setting.command.NHEPirSensitivityCommand;
import com.v4.nhe.setting.command.NHERecordModelCommand;
import com.v4.nhe.setting.command.NHEScheduleNotSendAlertsCommand;
import com.v4.nhe.setting.command.NHEScheduleTurnOffCommand;
import com.v4.nhe.setting.command.NHESdCardCommand;
import com.v4.nhe.setting.command.NHESoundDetectionCommand;
import com.v4.nhe.setting.command.NHESoundSensitivityCommand;
import com.v4.nhe.setting.command.NHEStatusCommand;
import com.v4.nhe.setting.command.NHEStatusLightCommand;
import com.v4.nhe.setting.command.NHETimeZoneCommand;
import com.v4.nhe.setting.command.NHETitleCommand;
import com.v4.nhe.setting.command.NHEViewTimelineCommand;
import com.v4.nhe.setting.command.NHEVolumeMuteCommand;
import com.v4.nhe.setting.command.NHEWifiNetworkCommand;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VIoTSettingManager {

    /**
     * Keyed by SettingAttributeModel id; the attribute-model save consults it only for ids of 2000
     * and up, while the Profile-based read looks up every requested id.
     */
    public final static Map<Integer, ICanaryConvert> canaryMap;
    /**
     * Keyed by the exact path string passed to the path-based save, and matching is
     * case-sensitive, so "profile/general/hdvideo" would miss the "HDVideo" entry.
     */
    public final static Map<String, ICanaryConvert> pathMap;

    static
    {
        // If two attribute constants shared an id, the later put would replace the earlier
        // converter.
        Map<Integer, ICanaryConvert> map = new HashMap<>();
        map.put(SettingAttributeModel.AttributeId_TimeZone.getId(), new NHETimeZoneCommand());
        map.put(SettingAttributeModel.AttributeId_WifiNetwork.getId(), new NHEWifiNetworkCommand());
        map.put(SettingAttributeModel.AttributeId_VolumeMute.getId(), new NHEVolumeMuteCommand());
        map.put(SettingAttributeModel.AttributeId_MotionDetection.getId(), new NHEMotionDetectionCommand());
        map.put(SettingAttributeModel.AttributeId_MotionSensitivity.getId(), new NHEMotionSensitivityCommand());
        map.put(SettingAttributeModel.AttributeId_SoundDetection.getId(), new NHESoundDetectionCommand());
        map.put(SettingAttributeModel.AttributeId_SoundSensitivity.getId(), new NHESoundSensitivityCommand());
        map.put(SettingAttributeModel.AttributeId_PeopleDetection.getId(), new NHEPeopleDetectionCommand());
        map.put(SettingAttributeModel.AttributeId_PeopleDetectionNotify.getId(), new NHEPeopleDetectionNotifyCommand());
        map.put(SettingAttributeModel.AttributeId_HDVideo.getId(), new NHEHDVideoCommand());
        map.put(SettingAttributeModel.AttributeId_PIRSensitivity.getId(), new NHEPirSensitivityCommand());
        map.put(SettingAttributeModel.AttributeId_NightVision.getId(), new NHENightVisionCommand());
        map.put(SettingAttributeModel.AttributeId_PIRStatus.getId(), new NHEPIRStatusCommand());
        map.put(SettingAttributeModel.AttributeId_StatusLight.getId(), new NHEStatusLightCommand());
        map.put(SettingAttributeModel.AttributeId_SDCard.getId(), new NHESdCardCommand());
        // The record-model converter has an id entry, but no path below maps to one, so path saves
        // cannot reach it.
        map.put(SettingAttributeModel.AttributeId_RecordModel.getId(), new NHERecordModelCommand());
        map.put(SettingAttributeModel.AttributeId_MotionTrack.getId(), new NHEMotionTrackCommand());
        map.put(SettingAttributeModel.AttributeId_MotionTrackBackTime.getId(), new NHEMotionTrackBackTimeCommand());
        map.put(SettingAttributeModel.AttributeId_AntiFlicker.getId(), new NHEAntiFlickerCommand());
        map.put(SettingAttributeModel.AttributeId_CameraImageRotate.getId(), new NHECameraImageRotateCommand());
        map.put(SettingAttributeModel.AttributeId_Status.getId(), new NHEStatusCommand());
        map.put(SettingAttributeModel.AttributeId_ScheduleTurnOff.getId(), new NHEScheduleTurnOffCommand());
        map.put(SettingAttributeModel.AttributeId_MotionRegions.getId(), new NHEMotionRegionsCommand());
        map.put(SettingAttributeModel.AttributeId_Title.getId(), new NHETitleCommand());
        map.put(SettingAttributeModel.AttributeId_ScheduleNotSendAlerts.getId(), new NHEScheduleNotSendAlertsCommand());
        map.put(SettingAttributeModel.AttributeId_FaceActivityRecognition.getId(), new NHEFaceActivityRecognitionCommand());
        map.put(SettingAttributeModel.AttributeId_ViewTimeline.getId(), new NHEViewTimelineCommand());
        map.put(SettingAttributeModel.AttributeId_CruisePoint.getId(), new NHECruisePointCommand());
        map.put(SettingAttributeModel.AttributeId_NotificationInterval.getId(), new NHENotificationIntervalCommand());
        // The backing HashMap is referenced nowhere else, so the table cannot change after class
        // initialization.
        canaryMap =  Collections.unmodifiableMap(map);


        // Each path gets its own new converter instance, separate from the ones in canaryMap, so
        // the two tables never hand out the same object.
        Map<String, ICanaryConvert> pathMap1 = new HashMap<>();
        pathMap1.put("profile/general/timeZone", new NHETimeZoneCommand());
        pathMap1.put("profile/general/wifiNetWork", new NHEWifiNetworkCommand());
        pathMap1.put("profile/general/volumeMute", new NHEVolumeMuteCommand());
        pathMap1.put("profile/general/motionDetection", new NHEMotionDetectionCommand());
        pathMap1.put("profile/general/motionSensitivity", new NHEMotionSensitivityCommand());
        pathMap1.put("profile/general/soundDetection", new NHESoundDetectionCommand());
        pathMap1.put("profile/general/soundSensitivity", new NHESoundSensitivityCommand());
        pathMap1.put("profile/general/peopleDetection", new NHEPeopleDetectionCommand());
        pathMap1.put("profile/general/peopleDetectionNotify", new NHEPeopleDetectionNotifyCommand());
        pathMap1.put("profile/general/HDVideo", new NHEHDVideoCommand());
        pathMap1.put("profile/general/PIRSensitivity", new NHEPirSensitivityCommand());
        pathMap1.put("profile/general/nightVision", new NHENightVisionCommand());
        pathMap1.put("profile/general/PIRStatus", new NHEPIRStatusCommand());
        pathMap1.put("profile/general/statusLight", new NHEStatusLightCommand());
        pathMap1.put("profile/general/sdCard", new NHESdCardCommand());
        pathMap1.put("profile/general/motionTrack", new NHEMotionTrackCommand());
        pathMap1.put("profile/general/motionTrackBackTime", new NHEMotionTrackBackTimeCommand());
        pathMap1.put("profile/general/antiFlicker", new NHEAntiFlickerCommand());
        pathMap1.put("profile/general/cameraImageRotate", new NHECameraImageRotateCommand());
        pathMap1.put("profile/general/status", new NHEStatusCommand());
        pathMap1.put("profile/general/scheduleTurnOff", new NHEScheduleTurnOffCommand());
        pathMap1.put("profile/general/motionRegions", new NHEMotionRegionsCommand());
        pathMap1.put("profile/general/title", new NHETitleCommand());
        // The one path under profile/alerts; every other entry sits under profile/general.
        pathMap1.put("profile/alerts/scheduleNotSendAlerts", new NHEScheduleNotSendAlertsCommand());
        pathMap1.put("profile/general/faceActivityRecognition", new NHEFaceActivityRecognitionCommand());
        pathMap1.put("profile/general/viewTimeline", new NHEViewTimelineCommand());
        pathMap1.put("profile/general/cruisePoint", new NHECruisePointCommand());
        pathMap1.put("profile/general/notificationInterval", new NHENotificationIntervalCommand());
        pathMap =  Collections.unmodifiableMap(pathMap1);

    }

    /**
     * Returns the same proxy on every call; the first call initializes the nested holder, which
     * builds it.
     */
    public static IVIoTSetting getInstance() {
        return VIoTSettingManagerFac.get();
    }

    /**
     * The JVM initializes this holder, and so builds the proxy and its VIoTSettingImpl, only on
     * first use, and class initialization runs once even with concurrent callers.
     */
    public static class VIoTSettingManagerFac {
        /**
         * Building the VIoTSettingImpl here also creates its Dns and OAuth clients; if the
         * factory's result does not implement IVIoTSetting, the cast throws and class
         * initialization fails.
         */
        public static IVIoTSetting instance = (IVIoTSetting) new VIoTProxyFactory().
                newInstance(new VIoTSettingImpl());

        /**
         * Returns the field as currently set; the field is public and not final.
         */
        public static IVIoTSetting get() {
            return instance;
        }
    }
}
