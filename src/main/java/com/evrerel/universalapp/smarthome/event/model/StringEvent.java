/*
 * Event payload of the IEventType family that carries one message string, readable through the
 * public field or getMessage.
 */
package com.evrerel.universalapp.smarthome.event.model;

import com.evrerel.universalapp.smarthome.hjkh.data.event.IEventType;

public class StringEvent implements IEventType {
    public String message;

    public StringEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
