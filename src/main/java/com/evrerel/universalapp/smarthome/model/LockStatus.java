/*
 * Holds one integer lock status, which is 0 until setLock_status changes it.
 */
package com.evrerel.universalapp.smarthome.model;

public class LockStatus {
    private int lock_status = 0;
    public int getLock_status() {
        return lock_status;
    }
    public void setLock_status(int lock_status) {
        this.lock_status = lock_status;
    }

}
