package com.evrerel.universalapp.smarthome.hjkh.data.event;

/**
 * Marks an object posted on the EventBus as an event of the app.
 */
public interface IEventType {
}
