package com.evrerel.universalapp.smarthome.internal.common.lock.password;

import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;

/**
 * Rules of a lock's temporary password.
 */
public final class TemporaryPasswordUtil {

    private TemporaryPasswordUtil() {
    }

    /**
     * A temporary password can still open the lock while it has uses left and its end time has not
     * passed (a password whose start time lies ahead is available, it just waits).
     */
    public static boolean isAvailable(LockTemporaryPassword password) {
        if (password == null) {
            return false;
        }
        return password.getAvailableTimesLeft() > 0 && password.getEndTime() > System.currentTimeMillis();
    }
}
