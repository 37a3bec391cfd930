/*
 * After a rename fails, closes the progress dialog and shows a failure toast.
 */
package com.evrerel.universalapp.smarthome.devices.multipleswitch;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;

class RenameFailureRunnable implements Runnable {

    private final RenameCallback callback;

    RenameFailureRunnable(RenameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.presenter.view.dismissProgressDialog();
        // The rename dialog is left open, so the user can retry.
        callback.presenter.view.showToast(SmartHomeDeviceUtil.getStringResource(R.string.hardware_hikistor_all_rename_fail));
    }
}
