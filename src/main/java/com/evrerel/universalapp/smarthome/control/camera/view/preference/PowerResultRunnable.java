/*
 * Main-thread step after a cloud power reading. It hides the loading overlay, clears
 * isFirmwareUpdating, and passes the power, the activation dialog and the live online state to
 * activeDevice.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference;

class PowerResultRunnable implements Runnable {

    public final PowerResultListener listener;

    public final int power;

    public PowerResultRunnable(PowerResultListener listener, int power) {
        this.listener = listener;
        this.power = power;
    }

    @Override
    public void run() {
        listener.mPst.mAtc.activity.hideLoading();
        listener.mPst.mAtc.activity.isFirmwareUpdating = false;
        listener.mPst.mAtc.activity.activeDevice(listener.mPst.mAtc.dialog, power, listener.mPst.mAtc.activity.cameraInfo.isOnline());
    }
}
