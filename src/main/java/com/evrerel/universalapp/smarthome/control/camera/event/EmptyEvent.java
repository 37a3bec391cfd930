/*
 * Event class with no fields, only a no-argument constructor; its type alone is the message.
 */
package com.evrerel.universalapp.smarthome.control.camera.event;

public class EmptyEvent {
    public EmptyEvent() {
    }
}
