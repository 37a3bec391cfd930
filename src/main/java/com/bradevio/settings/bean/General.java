package com.bradevio.settings.bean;

public class General {
    private com.bradevio.settings.bean.WifiNetWork wifiNetWork;
    private com.bradevio.settings.bean.VolumeMute volumeMute;
    private com.bradevio.settings.bean.ViewTimeline viewTimeline;
    private com.bradevio.settings.bean.Title title;
    private com.bradevio.settings.bean.TimeZone timeZone;
    private com.bradevio.settings.bean.StatusLight statusLight;
    private com.bradevio.settings.bean.Status status;
    private com.bradevio.settings.bean.SoundSensitivity soundSensitivity;
    private com.bradevio.settings.bean.SoundDetection soundDetection;
    private com.bradevio.settings.bean.SdCard sdCard;
    private com.bradevio.settings.bean.ScheduleTurnOff scheduleTurnOff;
    private com.bradevio.settings.bean.PeopleDetectionNotify peopleDetectionNotify;
    private com.bradevio.settings.bean.PeopleDetection peopleDetection;
    @com.google.gson.annotations.SerializedName("PIRStatus")
    private com.bradevio.settings.bean.PIRStatus pIRStatus;
    @com.google.gson.annotations.SerializedName("PIRSensitivity")
    private com.bradevio.settings.bean.PIRSensitivity pIRSensitivity;
    private com.bradevio.settings.bean.NotificationInterval notificationInterval;
    private com.bradevio.settings.bean.NightVision nightVision;
    private com.bradevio.settings.bean.MotionTrackBackTime motionTrackBackTime;
    private com.bradevio.settings.bean.MotionTrack motionTrack;
    private com.bradevio.settings.bean.MotionSensitivity motionSensitivity;
    private com.bradevio.settings.bean.MotionRegions motionRegions;
    private com.bradevio.settings.bean.MotionDetection motionDetection;
    private com.bradevio.settings.bean.HDVideo hdVideo;
    private com.bradevio.settings.bean.FaceActivityRecognition faceActivityRecognition;
    private com.bradevio.settings.bean.CruisePoint cruisePoint;
    private com.bradevio.settings.bean.CameraImageRotate cameraImageRotate;
    private com.bradevio.settings.bean.AntiFlicker antiFlicker;
    public com.bradevio.settings.bean.AntiFlicker getAntiFlicker() { return antiFlicker; }
    public com.bradevio.settings.bean.CameraImageRotate getCameraImageRotate() { return cameraImageRotate; }
    public com.bradevio.settings.bean.CruisePoint getCruisePoint() { return cruisePoint; }
    public com.bradevio.settings.bean.FaceActivityRecognition getFaceActivityRecognition() { return faceActivityRecognition; }
    public com.bradevio.settings.bean.HDVideo getHdVideo() { return hdVideo; }
    public com.bradevio.settings.bean.MotionDetection getMotionDetection() { return motionDetection; }
    public com.bradevio.settings.bean.MotionRegions getMotionRegions() { return motionRegions; }
    public com.bradevio.settings.bean.MotionSensitivity getMotionSensitivity() { return motionSensitivity; }
    public com.bradevio.settings.bean.MotionTrack getMotionTrack() { return motionTrack; }
    public com.bradevio.settings.bean.MotionTrackBackTime getMotionTrackBackTime() { return motionTrackBackTime; }
    public com.bradevio.settings.bean.NightVision getNightVision() { return nightVision; }
    public com.bradevio.settings.bean.NotificationInterval getNotificationInterval() { return notificationInterval; }
    public com.bradevio.settings.bean.PIRSensitivity getPIRSensitivity() { return pIRSensitivity; }
    public com.bradevio.settings.bean.PIRStatus getPIRStatus() { return pIRStatus; }
    public com.bradevio.settings.bean.PeopleDetection getPeopleDetection() { return peopleDetection; }
    public com.bradevio.settings.bean.PeopleDetectionNotify getPeopleDetectionNotify() { return peopleDetectionNotify; }
    public com.bradevio.settings.bean.ScheduleTurnOff getScheduleTurnOff() { return scheduleTurnOff; }
    public com.bradevio.settings.bean.SdCard getSdCard() { return sdCard; }
    public com.bradevio.settings.bean.SoundDetection getSoundDetection() { return soundDetection; }
    public com.bradevio.settings.bean.SoundSensitivity getSoundSensitivity() { return soundSensitivity; }
    public com.bradevio.settings.bean.Status getStatus() { return status; }
    public com.bradevio.settings.bean.StatusLight getStatusLight() { return statusLight; }
    public com.bradevio.settings.bean.TimeZone getTimeZone() { return timeZone; }
    public com.bradevio.settings.bean.Title getTitle() { return title; }
    public com.bradevio.settings.bean.ViewTimeline getViewTimeline() { return viewTimeline; }
    public com.bradevio.settings.bean.VolumeMute getVolumeMute() { return volumeMute; }
    public com.bradevio.settings.bean.WifiNetWork getWifiNetWork() { return wifiNetWork; }
}
