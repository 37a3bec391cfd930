/*
 * Holds at most one wake lock reference, obtained through ScreenUtils for a context. Both acquire
 * and release gate on that reference and on the held flag.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.os.PowerManager;

import com.evrerel.universalapp.util.Logger2;

public class WakeupHelper {
    public final Context context;
    public PowerManager.WakeLock wakeLock;
    public boolean held;

    public WakeupHelper(Context context) {
        this.context = context;
    }

    public void release() {
        // Releases only when a lock exists and held is false. It then drops the reference and
        // resets held in every case, so a later acquire obtains a new lock.
        if (wakeLock != null && !held) {
            Logger2.getLogger("WakeupHelper").log("vvvvvvv releaseWakeLock ");
            ScreenUtils.releaseWakeLock(wakeLock);
        }
        wakeLock = null;
        held = false;
    }

    public void acquire() {
        // A lock that is already present with held false makes this a no-op, so repeated calls do
        // not stack locks.
        if (wakeLock != null && !held) {
            return;
        }
        Logger2.getLogger("WakeupHelper").log("vvvvvvv setAlways 11111 ");
        wakeLock = ScreenUtils.acquireWakeLock(context, "");
        held = false;
    }
}
