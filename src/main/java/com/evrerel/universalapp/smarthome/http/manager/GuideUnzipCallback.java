/*
 * Receives the outcome of the guide XML download started by GuideInfoCallback. If the timeout has
 * not fired, it cancels the timer and hands the listener a GuideModel reloaded from local files.
 * Only notifyStatus also reports code 3 before loading, and notifyMessage is ignored.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import com.evrerel.universalapp.smarthome.util.appupdate.MessageListener;

import java.util.Timer;

class GuideUnzipCallback implements MessageListener {

    public final GuideInfoCallback guideInfoCallback;

    public final boolean[] timeout;

    public final Timer timer;

    public GuideUnzipCallback(GuideInfoCallback guideInfoCallback, boolean[] timeout, Timer timer) {
        this.guideInfoCallback = guideInfoCallback;
        this.timeout = timeout;
        this.timer = timer;
    }

    @Override
    public void notifyMessage(String message) {

    }

    @Override
    public void notifyError(String unzipPath) {
        ModelManager.logger.debug("zhangsan deviceTypeId为 unzipPath" + unzipPath);
        // After GuideTimeoutTask has run, code 12 has been reported and no model is delivered.
        if (!timeout[0]) {
            if (timer != null) {
                // Cancelling here keeps the pending GuideTimeoutTask from reporting code 12 after
                // this result.
                timer.cancel();
            }
            if (guideInfoCallback.listener != null) {
                guideInfoCallback.listener.getGuideModel(
                        guideInfoCallback.modelManager.loadGuideModel(
                                guideInfoCallback.brandId, guideInfoCallback.deviceTypeId));
            }
        }
    }

    @Override
    public void notifyStatus(String errorMessage) {
        ModelManager.logger.debug("zhangsan deviceTypeId为 errorMessage=" + errorMessage);
        if (!timeout[0]) {
            if (timer != null) {
                timer.cancel();
            }
            // Code 3 reaches the action listener before the guide model reaches the model
            // listener.
            if (guideInfoCallback.actionListener != null) {
                guideInfoCallback.actionListener.onResult(3);
            }
            if (guideInfoCallback.listener != null) {
                guideInfoCallback.listener.getGuideModel(
                        guideInfoCallback.modelManager.loadGuideModel(
                                guideInfoCallback.brandId, guideInfoCallback.deviceTypeId));
            }
        }
    }
}
