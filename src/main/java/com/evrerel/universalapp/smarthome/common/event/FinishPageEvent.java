package com.evrerel.universalapp.smarthome.common.event;

/**
 * Posted on the EventBus to close the open camera setting page (it returns the deleted device id as
 * its result).
 */
public class FinishPageEvent {
}
