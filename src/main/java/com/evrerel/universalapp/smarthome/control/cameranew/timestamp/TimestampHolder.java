/*
 * Holds one long timestamp in a mutable public field, readable directly or through getTimestamp.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.timestamp;

public class TimestampHolder {
    public long timestamp;

    public TimestampHolder(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
