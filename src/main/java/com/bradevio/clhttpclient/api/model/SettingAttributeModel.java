/*
 * Catalogs device setting attributes as enum constants, each pairing a numeric attribute id with a
 * default value string, many of them small JSON objects such as {"status":1} or {"value":80}.
 * Callers read a constant's id and value through the getters. desc has no initial value and is
 * only filled by setDesc. Enum constants are single shared instances, so every setter changes
 * state that all code in the same JVM sees, and acts as a process-wide override rather than a
 * per-call copy.
 */
package com.bradevio.clhttpclient.api.model;

/**
 * The enum has no lookup by id, so mapping a numeric id to a constant means iterating values() and
 * comparing getId(). The declared ids are all distinct, but setId can break that, and such a loop
 * then returns whichever match values() yields first.
 */
public enum SettingAttributeModel {

    AttributeId_Default(99999,""),
    AttributeId_FixAbility(500,""),
    AttributeId_DeviceAbility(501,""),
    AttributeId_LiveCountLimit(984,"{\"maxCount\":1}"),
    AttributeId_PushInterval(986,"{\"default_push_time\":600}"),
    AttributeId_PirDetection (987,"{\"status\":0}"),
    AttributeId_LiveTimeLimit(988,""),
    AttributeId_LinkConfig(992,""),
    AttributeId_AntitamperChoose(994,""),
    AttributeId_Antitamper(995,""),
    AttributeId_TransferQualityChoose(996,""),
    /**
     * Unlike the JSON defaults, this value is the comma-separated text "996,mid". Its first part
     * equals the id of AttributeId_TransferQualityChoose, and a strict JSON parser rejects it, so
     * callers must handle it as plain text.
     */
    AttributeId_TransferQuality(997,"996,mid"),
    AttributeId_WaterMark(998,"{\"status\":1}"),
    AttributeId_LiveStrategy(999,""),
    AttributeId_Bitrate(1000,""),
    AttributeId_StaticFrame(1001,"{\"status\":1}"),
    AttributeId_TimeWatermark(1002,""),
    AttributeId_SoundTrack(1003,"{\"status\":1}"),
    AttributeId_SoundSensibility(1004,"{\"status\":3}"),
    AttributeId_CryPush(1005,"{\"status\":1}"),
    AttributeId_CryStatus(1006,"{\"status\":1}"),
    AttributeId_TamperAlarm(1008,"{\"status\":1}"),
    AttributeId_SpeakerAbility(1009,"{\"status\":1}"),
    AttributeId_RemoteWake(1010,"{\"status\":1}"),
    AttributeId_WDR(1011,"{\"status\":1}"),
    AttributeId_FaceDetectPush(1013,"{\"status\":1}"),
    AttributeId_FaceDetectAbility(1014,"{\"status\":1}"),
    AttributeId_CloudRecord(1015,"{\"status\":1}"),
    AttributeId_RichText(1016,"{\"status\":1}"),
    AttributeId_AudioTalkVolume(1017,"{\"vol\":100}"),
    /**
     * Declaration order is not id order: this 1012 constant follows 1017, so values() and
     * ordinal() cannot be used to sort or range-check ids.
     */
    AttributeId_SilenceTime(1012,""),
    AttributeId_TamperAlarmNotify(1020,"{\"status\":1}"),
    AttributeId_BellRingVolume(1021,"{\"vol\":50}"),
    AttributeId_BellRecordTime(1022,"{\"recordtime\":15}"),
    /**
     * The region default nests a list of rectangles whose x, y, width and height are JSON strings
     * rather than numbers, so a consumer must convert them from text.
     */
    AttributeId_PeopleDetectionRegion(1023,"{\"status\":1,\"regionList\":[{\"x\":\"0\",\"y\":\"0\",\"width\":\"10000\",\"height\":\"10000\"}]}"),
    AttributeId_HotspotSwitch(1024,"{\"status\":1}"),
    AttributeId_HotspotDataFrequency(1025,"{\"value\":60}"),
    AttributeId_HotspotCollectFrequency(1026,"{\"value\":1}"),
    AttributeId_CashierSchedule(1027,""),
    AttributeId_HotspotDataArchiveFrequency(1028,"{\"value\":10}"),
    AttributeId_FaceRecognitionSwitch(1029,"{\"status\":1}"),
    AttributeId_FaceRecognitionParam(1030,""),
    AttributeId_FullColorSwitch(1031,"{\"value\":2}"),
    AttributeId_FacePupilDistance(1032,"{\"value\":3}"),
    AttributeId_FaceEventMaxLimit(1033,"{\"value\":10}"),
    AttributeId_FaceDetectionRegion(1034,"{\"status\":1,\"regionList\":[{\"x\":\"0\",\"y\":\"0\",\"width\":\"10000\",\"height\":\"10000\"}]}"),
    AttributeId_AlarmVolume(1037,"{\"value\":80}"),
    AttributeId_PeopleDetectSensibility(1038,"{\"value\":3}"),
    AttributeId_SuperDefinition(1042,"{\"value\":1}"),
    AttributeId_FaceExposure(1046,"{\"status\":0}"),
    AttributeId_FaceBrightness(1047,"{\"value\":3}"),
    AttributeId_SDBackStrategy(1048,""),
    AttributeId_ImageConfig(1050,""),
    AttributeId_FaceConfig(1051,""),
    AttributeId_WatermarkLogoStatus(1054,"{\"value\":0}"),
    AttributeId_WatermarkNameStatus(1056,"{\"value\":1}"),
    AttributeId_RegionInvasionStatus(1057,"{\"value\":0}"),
    AttributeId_RegionInvasionPushStatus(1058,"{\"value\":1}"),
    AttributeId_RegionInvasionSensitivity(1059,"{\"value\":3}"),
    AttributeId_RegionInvasionRegionalSetting(1060,""),
    AttributeId_HighParabolicStatus(1067,"{\"status\":1}"),
    AttributeId_HighParabolicRegion(1068,""),
    AttributeId_PIRStayTime(1069,"{\"value\":0}"),
    AttributeId_PersonCheckBox(1070,"{\"status\":0}"),
    AttributeId_FaceSnapshot(1071,"{\"value\":1}"),
    AttributeId_FaceQuality(1072,"{\"value\":80}"),
    AttributeId_LicensePlateRecognition(1073,"{\"status\":0}"),
    AttributeId_AIAlgorithmCombination(1078,""),
    AttributeId_ElectromobileIntrusionDetection(1082,"{\"status\":1}"),
    AttributeId_VehicleIntrusionDetection(1083,"{\"status\":0}"),
    AttributeId_HighParabolicSensitivity(1084,"{\"value\":3}"),
    AttributeId_HighParabolicConfidence(1085,"{\"value\":75}"),
    AttributeId_Xml2Json(1086,"{\"value\":0}"),
    AttributeId_ElectromobileDetectionSensitivity(1088,"{\"value\":80}"),
    AttributeId_DeviceCodec(1089,"{\"value\":2}"),
    AttributeId_Protocol1400(1090,"{\"status\":0}"),
    AttributeId_ElevatorControlTriggeringCondition(1091,"{\"value\":1}"),
    AttributeId_Upgrade(1094,"{\"status\":0}"),
    AttributeId_AIAlgorithmSetting(1096,""),
    AttributeId_DeviceVersion(1099,""),
    AttributeId_NoMask(1102,"{\"status\":0}"),
    AttributeId_CarExitSign(1114,"{\"status\":0}"),
    AttributeId_WhiteLight(1116,"{\"status\":0}"),
    AttributeId_LaneLine(1120,""),
    AttributeId_CollisionWarning(1121,"{\"status\":0}"),
    AttributeId_CollisionWarningSensitivity(1133,"{\"value\":85}"),
    AttributeId_NonMotorVehicleDetectionRegion(1139,""),

    /**
     * Ids jump from 1139 to 2000 here, and nothing in the enum relies on ids being contiguous.
     */
    AttributeId_TimeZone(2000,""),
    AttributeId_WifiNetwork(2001,""),
    AttributeId_VolumeMute(2002,"{\"status\":1}"),
    AttributeId_VideoDescription(2004,""),
    AttributeId_Resolution(2008,""),
    AttributeId_MotionDetection(2009,"{\"status\":1}"),
    AttributeId_MotionSensitivity(2011,"{\"value\":80}"),
    AttributeId_SoundDetection(2012,"{\"status\":1}"),
    AttributeId_SoundSensitivity(2013,"{\"value\":90}"),
    AttributeId_PeopleDetection(2014,"{\"status\":1}"),
    AttributeId_PeopleDetectionNotify(2015,"{\"status\":1}"),
    AttributeId_HDVideo(2016,"{\"status\":1}"),
    AttributeId_PIRSensitivity(2017,"{\"value\":50}"),
    AttributeId_NightVision(2020,"{\"value\":2}"),
    AttributeId_PIRStatus(2022,"{\"status\":1}"),
    AttributeId_StatusLight(2023,"{\"status\":1}"),
    AttributeId_SDCard(2024,"{\"value\":1}"),
    AttributeId_RecordModel(2025,"{\"value\":1}"),
    AttributeId_MotionTrack(2026,"{\"status\":0} "),
    AttributeId_MotionTrackBackTime(2027,""),
    AttributeId_AntiFlicker(2028,"{\"value\":50}"),
    AttributeId_CameraImageRotate(2029,"{\"value\":0}"),
    AttributeId_AcoustoOpticAlarmDur(2032,"{\"value\":15}"),
    AttributeId_DeviceAngle(2033,""),
    AttributeId_AutoCruise(2034,"{\"status\":0}"),
    AttributeId_CruiseMode(2035,"{\"value\":0}"),
    AttributeId_VideoAdjust(2039,"{\"status\":0}"),
    AttributeId_Status(2045,"{\"value\":1}"),
    AttributeId_ScheduleTurnOff(2046,""),
    AttributeId_MotionRegions(2049,""),
    AttributeId_NotificationInterval(2050,""),
    AttributeId_Title(2066,""),
    AttributeId_DeviceType(2067,""),
    AttributeId_ScheduleNotSendAlerts(2076,""),
    AttributeId_DirectStorage(2078,"{\"status\":0}"),
    AttributeId_FaceActivityRecognition(2079,""),
    AttributeId_AcoustoOptic(2082,"{\"value\":1}"),
    AttributeId_ViewTimeline(2087,"{\"value\":1}"),
    AttributeId_CruisePoint(2089,""),
    AttributeId_Model(2090,"");

    /**
     * id and value are not final, so the setters can overwrite what the constructor stored when
     * the enum class initialized.
     */
    private int id;
    private String value;
    /**
     * No constructor argument sets desc, so it is null for every constant until setDesc runs.
     */
    private String desc;

    SettingAttributeModel(int id, String value){
        this.id = id;
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    /**
     * Writes to the shared constant, so a description set by one caller is what every other
     * caller's getDesc and toString see afterward.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * A changed id affects every later getId call in the JVM, including any loop that maps numeric
     * ids back to constants.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Replaces the default for all users of this constant, and nothing resets it, so the original
     * string is lost unless a caller saved it first.
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "SettingAttributeModel{" +
                "id=" + id +
                ", value=" + value +
                ", desc='" + desc + '\'' +
                '}';
    }
}
