package com.evrerel.universalapp.base.event;

/**
 * An inconsistency found at run time, posted on the event bus for the error report.
 */
public class ErrorReportEvent {
    private final String message;

    public ErrorReportEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
