/*
 * Event payload of the IEventType family that carries one boolean flag, set at construction.
 */
package com.evrerel.universalapp.smarthome.event.model;

import com.evrerel.universalapp.smarthome.hjkh.data.event.IEventType;

public class BooleanEvent implements IEventType {
    public boolean flag;

    public BooleanEvent(boolean flag) {
        this.flag = flag;
    }
}
