package com.evrerel.universalapp.smarthome.modules.video.event;

/** Posted when the alarm messages changed (one was deleted); the alarm message list reloads its day. */
public class AlarmMessageEvent {
}
