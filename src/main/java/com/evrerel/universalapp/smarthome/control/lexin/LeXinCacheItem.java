/*
 * Holds one step count with a long timestamp as public fields, which the getters and setters read
 * and write directly.
 */
package com.evrerel.universalapp.smarthome.control.lexin;

public class LeXinCacheItem {
    public int steps;
    public long timestamp;

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
