package com.evrerel.universalapp.smarthome.model;

/**
 * Posted on the EventBus to close the pages of the current device-control flow.
 */
public class FinishControlEvent {
}
