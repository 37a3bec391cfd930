package com.evrerel.universalapp.smarthome.devices.lock.model;

import java.io.Serializable;

/**
 * One row of the lock history: when it happened, the text shown, and its level (3 normal, 4
 * notice, 5 warning).
 */
public class LockHistoryItem implements Serializable {
    private long historyTime;
    private String historyText;
    private int historyLevelType;

    public LockHistoryItem(long historyTime, String historyText, int historyLevelType) {
        this.historyTime = historyTime;
        this.historyText = historyText;
        this.historyLevelType = historyLevelType;
    }

    public long getHistoryTime() {
        return historyTime;
    }

    public String getHistoryText() {
        return historyText;
    }

    public int getHistoryLevelType() {
        return historyLevelType;
    }
}
