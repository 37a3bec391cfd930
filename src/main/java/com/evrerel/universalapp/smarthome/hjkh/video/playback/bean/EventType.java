package com.evrerel.universalapp.smarthome.hjkh.video.playback.bean;

/** Kind of a stretch on the playback time ruler: plain recording, or the event that was recorded. */
public enum EventType {
    VIDEO,
    ALARM,
    VOICE,
    CRY
}
