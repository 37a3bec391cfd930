/*
 * Empty marker event that ResponseObserver posts on the default EventBus for result code 661261.
 */
package com.evrerel.universalapp.smarthome;

public class PlainEvent {
}
