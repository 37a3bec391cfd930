/*
 * Serializable wrapper around a single int count that starts at 0 and has a plain getter and
 * setter.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import java.io.Serializable;

public class UnusedCount implements Serializable {
    private int unusedCount = 0;

    public int getUnusedCount() {
        return unusedCount;
    }

    public void setUnusedCount(int unusedCount) {
        this.unusedCount = unusedCount;
    }
}
