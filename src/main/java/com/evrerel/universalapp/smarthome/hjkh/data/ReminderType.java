package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * Kind of a camera reminder message.
 */
public enum ReminderType {
    text, voice
}
