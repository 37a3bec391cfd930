/*
 * Receives the outcome of the control XML download started by ControlInfoCallback. Unless the
 * timeout has already fired, it stops the timer and delivers the control model read from local
 * files. notifyMessage is ignored; notifyError and notifyStatus both load the model, and only
 * notifyStatus also reports code 3.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import com.evrerel.universalapp.smarthome.util.appupdate.MessageListener;

import java.util.Timer;

class ControlUnzipCallback implements MessageListener {

    public final ControlInfoCallback controlInfoCallback;

    public final boolean[] timeout;

    public final Timer timer;

    public ControlUnzipCallback(ControlInfoCallback controlInfoCallback, boolean[] timeout, Timer timer) {
        this.controlInfoCallback = controlInfoCallback;
        this.timeout = timeout;
        this.timer = timer;
    }

    @Override
    public void notifyMessage(String message) {

    }

    @Override
    public void notifyError(String unzipPath) {
        ModelManager.logger.debug("zhangsan deviceTypeId为 unzipPath" + unzipPath);
        // Once ControlTimeoutTask has set the flag, code 12 has already been reported, so nothing
        // more is delivered.
        if (!timeout[0]) {
            if (timer != null) {
                // Cancelling stops the pending ControlTimeoutTask, so code 12 is not reported
                // after a model has been delivered.
                timer.cancel();
            }
            if (controlInfoCallback.listener != null) {
                controlInfoCallback.listener.getControlModel(
                        controlInfoCallback.modelManager.loadControlModel(
                                controlInfoCallback.brandId, controlInfoCallback.deviceTypeId));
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
            if (controlInfoCallback.actionListener != null) {
                // Code 3 goes to the action listener before the model reaches the model listener.
                controlInfoCallback.actionListener.onResult(3);
            }
            if (controlInfoCallback.listener != null) {
                controlInfoCallback.listener.getControlModel(
                        controlInfoCallback.modelManager.loadControlModel(
                                controlInfoCallback.brandId, controlInfoCallback.deviceTypeId));
            }
        }
    }
}
