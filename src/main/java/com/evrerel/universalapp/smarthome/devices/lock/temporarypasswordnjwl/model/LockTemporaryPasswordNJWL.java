package com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.model;

import java.io.Serializable;

/**
 * A temporary password of an NJWL lock, with the period it is valid in. Its status follows the
 * current time: 1 valid now, 2 not valid yet, 3 expired.
 */
public class LockTemporaryPasswordNJWL implements Serializable {
    private String id;
    private String password;
    private long startTime;
    private long endTime;
    private String name;

    public LockTemporaryPasswordNJWL(String id, String password, long startTime, long endTime, String name) {
        this.id = id;
        this.password = password;
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        long now = System.currentTimeMillis();
        if (now < startTime) {
            return 2;
        }
        if (now > endTime) {
            return 3;
        }
        return 1;
    }
}
