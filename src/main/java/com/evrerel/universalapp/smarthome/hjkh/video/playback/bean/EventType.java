package com.evrerel.universalapp.smarthome.hjkh.video.playback.bean;

/** What a stretch of the playback time ruler holds: plain video, or an alarm, voice or crying event. */
public enum EventType {
    VIDEO,
    ALARM,
    VOICE,
    CRY
}
