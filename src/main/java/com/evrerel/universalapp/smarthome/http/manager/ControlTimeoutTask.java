/*
 * Runs once when the 15-second timer from ControlInfoCallback fires: it sets the shared flag so
 * that later ControlUnzipCallback notifications do nothing, then reports code 12.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import java.util.TimerTask;

class ControlTimeoutTask extends TimerTask {

    public final ControlInfoCallback controlInfoCallback;

    public final boolean[] timeout;

    public ControlTimeoutTask(ControlInfoCallback controlInfoCallback, boolean[] timeout) {
        this.controlInfoCallback = controlInfoCallback;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        timeout[0] = true;
        if (controlInfoCallback.actionListener != null) {
            controlInfoCallback.actionListener.onResult(12);
        }
    }
}
