/*
 * Main-thread step after a direct device power reading, mirroring PowerResultRunnable. It hides
 * the loading overlay, clears isFirmwareUpdating, and lets activeDevice decide using the percent
 * and the live online state.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference;

class PowerUiRunnable implements Runnable {
    public final PowerStatusTask mPst;

    public final int mPercent;

    public PowerUiRunnable(PowerStatusTask pst, int percent) {
        this.mPst = pst;
        this.mPercent = percent;
    }

    @Override
    public void run() {
        mPst.mAtc.activity.hideLoading();
        mPst.mAtc.activity.isFirmwareUpdating = false;
        mPst.mAtc.activity.activeDevice(mPst.mAtc.dialog, mPercent, mPst.mAtc.activity.cameraInfo.isOnline());
    }
}
