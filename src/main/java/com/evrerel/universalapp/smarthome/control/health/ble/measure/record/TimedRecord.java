/*
 * Base for device records, holding the measurement time in milliseconds, set once at construction.
 */
package com.evrerel.universalapp.smarthome.control.health.ble.measure.record;

public abstract class TimedRecord {

    private long timeStampMs;

    public TimedRecord(long timeStampMs) {
        this.timeStampMs = timeStampMs;
    }

    public long getTimeStampMs() {
        return timeStampMs;
    }
}
