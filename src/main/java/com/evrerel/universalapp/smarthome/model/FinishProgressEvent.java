package com.evrerel.universalapp.smarthome.model;

/**
 * Posted on the EventBus to close the add-device progress page with a result code.
 */
public class FinishProgressEvent {

    private final int result;

    public FinishProgressEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
