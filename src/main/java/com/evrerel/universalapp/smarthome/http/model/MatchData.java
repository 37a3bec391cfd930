/*
 * Serializable pair of a long timestamp and a boolean match flag, which default to 0 and false
 * until their setters are called.
 */
package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;

public class MatchData implements Serializable {
    private long timeStamp;
    private boolean match;

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isMatch() {
        return match;
    }

    public void setMatch(boolean match) {
        this.match = match;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
