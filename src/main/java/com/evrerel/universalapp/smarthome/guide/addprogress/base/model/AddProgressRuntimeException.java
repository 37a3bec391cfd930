package com.evrerel.universalapp.smarthome.guide.addprogress.base.model;

/**
 * Thrown when an add-device flow is started without the data it needs.
 */
public class AddProgressRuntimeException extends RuntimeException {

    public AddProgressRuntimeException(String message) {
        super(message);
    }
}
