/*
 * Runs once when the 15-second timer from GuideInfoCallback fires: it marks the shared flag as
 * timed out so GuideUnzipCallback ignores later notifications, and it reports code 12.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import java.util.TimerTask;

class GuideTimeoutTask extends TimerTask {

    public final GuideInfoCallback guideInfoCallback;

    public final boolean[] timeout;

    public GuideTimeoutTask(GuideInfoCallback guideInfoCallback, boolean[] timeout) {
        this.guideInfoCallback = guideInfoCallback;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        timeout[0] = true;
        if (guideInfoCallback.actionListener != null) {
            guideInfoCallback.actionListener.onResult(12);
        }
    }
}
