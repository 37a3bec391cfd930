/*
 * Describes one lock entry through plain accessors: a String lockCode, a String lockMessage and an
 * int lockType. DevicesLockInfo holds a list of these, and both classes are Serializable.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

public class LockInfo implements Serializable {
    private String lockCode;
    private String lockMessage;
    private int lockType;

    public String getLockCode() {
        return lockCode;
    }

    public String getLockMessage() {
        return lockMessage;
    }

    public int getLockType() {
        return lockType;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public void setLockMessage(String lockMessage) {
        this.lockMessage = lockMessage;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }


}
