/*
 * Event wrapping a single int value, exposed as a public field and through a getter.
 */
package com.evrerel.universalapp.smarthome.control.camera.event;

public class TaskStateEvent {

    public int value;

    public TaskStateEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
