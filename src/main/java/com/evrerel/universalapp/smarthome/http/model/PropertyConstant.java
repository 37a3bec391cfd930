/*
 * Collects device property keys as string constants, plus six int display flags. Every key is
 * compared as an exact string, so case and spelling count. Some keys share a value: both
 * "soundAndLightAlarmSwitch" constants and both "humanShapeDetectArea" constants are
 * interchangeable. The flags SHOW_DEFAULT, SHOW_SWITCH, SHOW_SUBTITLE, SHOW_DATA, SHOW_NO_ARROW
 * and SHOW_RED_DOT equal 1, 2, 4, 8, 16 and 32. Each is a distinct bit, so an OR of them keeps
 * every flag testable: for example, SHOW_SWITCH | SHOW_RED_DOT is 34, and (34 & SHOW_RED_DOT) != 0
 * is true.
 */
package com.evrerel.universalapp.smarthome.http.model;

/**
 *
 * 功能描述:常用的属性，这里集中声明了。
 **/
public class PropertyConstant {

    /**
     * This value uses underscores, unlike most keys here, which are camelCase; it is compared
     * exactly as written.
     */
    public static final String FORCE_CLOUD ="force_cloud";
    /**
     * Mixes an underscore with camelCase ("live_needCloud"), so the exact text matters when
     * matching.
     */
    public static final String LIVE_NEEDCLOUD ="live_needCloud";

    /**
     * LOCK_CODE, LOCK_MSG and PACKAGE_TYPE carry no PROPERTY_ prefix, but they are plain string
     * keys like the rest.
     */
    public static final String LOCK_CODE ="lockCode";
    public static final String LOCK_MSG ="lockMsg";
    public static final String PACKAGE_TYPE ="packageType";


    public static final String PROPERTY_ROTATE_IMAGE = "rotateImage";

    /**
     * The value is "isNeedWake", not the longer wording in the constant's name.
     */
    public static final String PROPERTY_UPDATE_ISNEEDWAKEUP = "isNeedWake";

    public static final String PROPERTY_REMOTE_WAKE_SWITCH = "remoteWakeSwitch";
    public static final String LIVE_XUELIANG="xueliang";

    /**
     * Has the same value as PROPERTY_HUMAN_SHAPE_DETECT_AREA, so the two match the same key.
     */
    public static final String PROPERTY_HUMAN_SHAPE_DETECT_AERA = "humanShapeDetectArea";
    /**
     * The value is "moveDetectArea", even though the name says only detection area.
     */
    public static final String PROPERTY_DETECTION_AREA = "moveDetectArea";
    public static final String PROPERTY_FACE_DETECT_AREA = "faceDetectArea";
    public static final String PROPERTY_MOVE_DETECTION = "moveDetection";
    public static final String PROPERTY_MOVE_DETECTION_PUSH = "moveDetectionPush";
    public static final String PROPERTY_FACE_DETECTION = "faceDetection";
    public static final String PROPERTY_FACE_DETECTION_PUSH = "faceDetectionPush";
    public static final String PROPERTY_SOUND_DETECTION = "soundDetection";
    public static final String PROPERTY_SOUND_DETECTION_PUSH = "soundDetectionPush";
    /**
     * The two PEOPLE constants hold the "humanShape..." keys.
     */
    public static final String PROPERTY_PEOPLE_DETECTION = "humanShapeDetection";
    public static final String PROPERTY_PEOPLE_DETECTION_PUSH = "humanShapeDetectionPush";
    public static final String PROPERTY_REGION_DETECTION_PUSH = "regionDetectionPush";
    public static final String PROPERTY_REGION_INVASION_DETECTION = "regionInvasionDetection";
    /**
     * Has the same value as PROPERTY_SOUND_LIGHT_ALARM_SWITCH below.
     */
    public static final String PROPERTY_SOUND_AND_LIGHT_ALARM_SWITCH = "soundAndLightAlarmSwitch";
    public static final String PROPERTY_SOUND_AND_LIGHT_ALARM_MODE = "soundAndLightAlarmMode";
    public static final String PROPERTY_SOUND_AND_LIGHT_VOLUME = "soundAndLightVolume";
    /**
     * Equal to PROPERTY_SOUND_AND_LIGHT_ALARM_SWITCH, so a check against either constant gives the
     * same result.
     */
    public static final String PROPERTY_SOUND_LIGHT_ALARM_SWITCH = "soundAndLightAlarmSwitch";
    public static final String PROPERTY_CARD_STORAGE = "cardStorage";
    public static final String PROPERTY_CLOUD_STORAGE = "cloudStorage";
    /**
     * Duplicates the value of PROPERTY_HUMAN_SHAPE_DETECT_AERA.
     */
    public static final String PROPERTY_HUMAN_SHAPE_DETECT_AREA = "humanShapeDetectArea";


    public static final String PROPERTY_MESSAGE_PUSH_SWITCH = "messagePushSwitch";
    /**
     * The value is "closePushSwitch", without the "message" prefix that the constant name carries.
     */
    public static final String PROPERTY_MESSAGE_CLOSE_PUSH_SWITCH = "closePushSwitch";
    public static final String PROPERTY_SCHEDULE_SWITCH = "scheduleSwitch";
    public static final String PROPERTY_SCHEDULE_TIME_SETTING = "scheduleTimeSetting";
    public static final String PROPERTY_SCHEDULE_REPEAT_SETTING = "scheduleRepeatSetting";
    public static final String PROPERTY_MESSAGE_PUSH_SCHEDULE = "messagePushSchedule";
    public static final String PROPERTY_DEVICE_ALIAS = "deviceAlias";

    public static final String PROPERTY_SD_SETTING = "sdSetting";
    public static final String PROPERTY_ZY_SETTING = "zySetting";
    public static final String PROPERTY_WIFI_NAME = "wifiName";
    public static final String CMEI_STATE = "cmeiState";

    public static final String PROPERTY_DEVICE_SN = "deviceSN";
    public static final String PROPERTY_DEVICE_MODEL = "deviceModel";
    public static final String PROPERTY_EMBEDDED_VERSION = "embeddedVersion";
    public static final String PROPERTY_FIRMWARE_VERSION = "firmwareVersion";
    public static final String PROPERTY_FIRMWARE_UPDATE = "firmwareUpdate";
    public static final String PROPERTY_MAC = "mac";

    public static final String PROPERTY_CONNECTOR_MATCH = "connectorMatch";
    public static final String PROPERTY_CHANGE_WIFI = "changeWIFI";
    public static final String PROPERTY_CHANGE_VOICE = "changeVoice";
    public static final String PROPERTY_DEVICE_TEMPLATE = "deviceTemplate";
    public static final String PROPERTY_IMAGE_AND_VOICE = "imageAndVoice";

    public static final String PROPERTY_CAMERA_TEMPLATE = "cameraTemplate";
    /**
     * Starts with capitals ("FAQLink"), and string comparison is case-sensitive.
     */
    public static final String PROPERTY_FAQ_LINK = "FAQLink";
    public static final String PROPERTY_MOVE_TRACKING = "moveTracking";
    public static final String PROPERTY_CONNECTOR_MATCH_LINK = "connectorMatchLink";
    /**
     * The value is "showConnectorMatch", not a form of "connectorMatchLink".
     */
    public static final String PROPERTY_CONNECTOR_MATCH_LINK_POP_WINDOW = "showConnectorMatch";

    public static final String PROPERTY_DOORBELL_TEMPLATE = "doorbellTemplate";
    public static final String PROPERTY_INDICATOR_LIGHT = "indicatorLight";
    /**
     * This key only matches the exact text "notSupportPtzPositonSet".
     */
    public static final String PROPERTY_NOT_SUPPORT_PTZPOSITON_SET = "notSupportPtzPositonSet";
    public static final String PROPERTY_SWITCH = "switch";
    public static final String PROPERTY_LIVE_TEMPLATE = "liveTemplate";
    public static final String PROPERTY_NEW_LIVE_TEMPLATE = "newLiveTemplate";

    public static final String PROPERTY_CALL_SETTING = "callSetting";

    public static final String PROPERTY_ALL_FUNCTIONS = "allFunctions";

    public static final String PROPERTY_IS_PORTRAITRATIO = "isPortraitRatio";
    public static final String PROPERTY_IS_NEED_PLAYTIME_VIEW = "isNeedPlayTimeView";
    public static final String PROPERTY_IS_NEED_SHOW_FLOWTIPS = "isNeedShowFlowTips";

    public static final String PROPERTY_CAMERA_LIVE = "cameraLive";
    public static final String PROPERTY_DOORBELL_LIVE = "doorbellLive";
    public static final String PROPERTY_VOICE_BOX_LIVE = "voiceBoxLive";

    public static final String PROPERTY_TALK_VOLUME = "talkVolume";
    public static final String PROPERTY_TALK_VOLUME_THREE = "talkVolumeThree";
    public static final String PROPERTY_BELL_VOLUME = "bellVolume";
    public static final String PROPERTY_BELL_VOLUME_THREE = "bellVolumeThree";
    public static final String PROPERTY_BELL_RING_TYPE = "bellRingType";

    /**
     * Marked deprecated: code using it still compiles, but with a deprecation warning.
     */
    @Deprecated
    public static final String PROPERTY_SHARE_DEVICE = "shareDevice";

    public static final String PROPERTY_SETTING_TEMPLATE = "settingTemplate";
    public static final String PROPERTY_IOT_SETTING = "iotSetting";
    /**
     * The PIR keys differ in case: "PIRMoveSensitivity" has a capital M, while "PIRmoveDetection"
     * and "PIRmoveDetectionPush" do not.
     */
    public static final String PROPERTY_PIR_SENSITIVITY = "PIRMoveSensitivity";
    public static final String PROPERTY_PIR_DOORBELL_STAY_TIME = "PIRDoorBellLingerTime";
    public static final String PROPERTY_PIR_MOVE_DETECTION = "PIRmoveDetection";
    public static final String PROPERTY_PIR_MOVE_DETECTION_PUSH = "PIRmoveDetectionPush";
    public static final String PROPERTY_MOVE_SENSITIVITY = "moveSensitivity";
    public static final String PROPERTY_FACE_SENSITIVITY = "faceSensitivity";
    public static final String PROPERTY_SOUND_SENSITIVITY = "soundSensitivity";
    public static final String PROPERTY_HUMAN_SENSITIVITY = "humanSensitivity";
    public static final String PROPERTY_BUFFERING_OFFLINE = "bufferingOffline";
    public static final String PROPERTY_UPDATE_DESC = "updateDesc";
    /**
     * The value is "updateImageHttpUrl", longer than the constant name suggests.
     */
    public static final String PROPERTY_UPDATE_IMG = "updateImageHttpUrl";
    public static final String PROPERTY_FACE_BRIGHTNESS_ADJUST = "faceBrightnessAdjust";
    public static final String PROPERTY_FACE_EXPOSURE_SWITCH = "faceExposureSwitch";
    /**
     * The value is "highThrowSwitch".
     */
    public static final String PROPERTY_HIGH_ALTITUDE_PARABOLIC = "highThrowSwitch";

    /**
     * Begins with a capital T, unlike most keys.
     */
    public static final String PROPERTY_TAMPER_ALARM = "TamperAlarm";

    /**
     * The value has a plural "Tracks" ("timeTracksSwitch").
     */
    public static final String PROPERTY_TIME_TRACK_SWITCH = "timeTracksSwitch";
    public static final String PROPERTY_CAN_NOTICE_PLAY = "canNoticePlay";

    public static final String PROPERTY_PTZ_DIRECTION = "ptzDirection";
    public static final String PROPERTY_ALL_COLOR_NIGHT_VISION = "allColorNightVision";
    public static final String PROPERTY_IS_NEED_HIDDEN_BATTERY = "isNeedHiddenBattery";
    public static final String PROPERTY_LOW_BATTERY = "lowBattery";

    //健康相关
    public static final String PROPERTY_BLE_WATCH_HEARTRATE = "heartRate";
    /**
     * The health keys are short generic words ("heartRate", "bloodPressure", "steps") with no
     * device prefix.
     */
    public static final String PROPERTY_BLE_WATCH_BLOODPRESSURE = "bloodPressure";
    public static final String PROPERTY_BLE_WATCH_STEPS = "steps";


    public static final String PROPERTY_SHARED_ALL_FUNCTIONS = "sharedAllFunctions";
    public static final String PROPERTY_NIGHT_VISION = "nightVision";
    public static final String PROPERTY_FACE_CAPTURE_MODE_QUICK="faceCaptureModeQuick";
    public static final String PROPERTY_FACE_CAPTURE_MODE_QUALITY="faceCaptureModeQuality";
    public static final String PROPERTY_FACE_CAPTURE_MODE_QUALITY_ADJUST="faceCaptureModeQualityAdjust";

    //一键挂断
    public static final String PROPERTY_GUHUA_AUTO_HANGUP_SWITCH="GuhuaAutoHangUpSwitch";
    //呼叫绑定的号码
    public static final String PROPERTY_GUHUA_CALL_BIND_NUMBER="GuhuaCallBindNumber";
    //呼叫绑定的号码(语音返回结果)
    public static final String PROPERTY_GUHUA_CALL_BIND_NUMBER_VOICE="GuhuaCallBindNumber_voice";
    //呼叫规则
    public static final String PROPERTY_GUHUA_CALL_RULE_MODE="GuhuaCallRuleMode";
    //免打扰时间段
    public static final String PROPERTY_GUHUA_NO_DISTURB_PERIOD="GuhuaNoDisturbPeriod";
    //设备免打扰时间段
    public static final String PROPERTY_GUHUA_NO_DISTURB_PERIOD_DEVICE="GuhuaNoDisturbPeriod_device";
    //免打扰开关
    public static final String PROPERTY_GUHUA_NO_DISTURB_SWITCH="GuhuaNoDisturbSwitch";
    //设备免打扰开关
    public static final String PROPERTY_GUHUA_NO_DISTURB_SWITCH_DEVICE="GuhuaNoDisturbSwitch_device";


    /**
     * The last string key; the six int display flags that follow it are described at the top of
     * the class.
     */
    public static final String PROPERTY_IS_RELAY_DEVICE = "isRelayDevice";


    //界面显示未设置型
    public static final int SHOW_DEFAULT = 1;
    //开关型
    public static final int SHOW_SWITCH = 2;
    //副标题类型
    public static final int SHOW_SUBTITLE = 1 << 2;
    //展示数据型
    public static final int SHOW_DATA = 1 << 3;
    //无箭头型
    public static final int SHOW_NO_ARROW = 1 << 4;
    //红点型
    public static final int SHOW_RED_DOT = 1 << 5;

}
