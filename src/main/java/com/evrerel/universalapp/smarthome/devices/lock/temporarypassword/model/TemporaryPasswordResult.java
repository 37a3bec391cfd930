/*
 * Pairs a LockTemporaryPassword with a message; both are set only in the constructor and read
 * through getters.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

public class TemporaryPasswordResult {

    private LockTemporaryPassword password;

    private String message;

    public TemporaryPasswordResult(LockTemporaryPassword password, String message) {
        this.password = password;
        this.message = message;
    }

    public LockTemporaryPassword getPassword() {
        return password;
    }

    public String getMessage() {
        return message;
    }

}
