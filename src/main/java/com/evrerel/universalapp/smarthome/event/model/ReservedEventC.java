package com.evrerel.universalapp.smarthome.event.model;

/**
 * Posted when a camera's alarm records changed, so that the alarm list reloads.
 */
public class ReservedEventC {
}
