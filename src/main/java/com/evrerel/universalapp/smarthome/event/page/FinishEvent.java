package com.evrerel.universalapp.smarthome.event.page;

/**
 * Posted on the EventBus to close the open device detail page (it returns the deleted device id as
 * its result).
 */
public class FinishEvent {
}
