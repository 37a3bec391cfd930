/*
 * After a rename succeeds, writes the new name into the view locally without re-fetching, closes
 * the progress and rename dialogs, and shows a success toast.
 */
package com.evrerel.universalapp.smarthome.devices.multipleswitch;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;

class RenameSuccessRunnable implements Runnable {
    private final RenameCallback callback;

    RenameSuccessRunnable(RenameCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        // The arguments come out as ("uname", deviceId, new name), the same order as the Param
        // that was sent.
        callback.presenter.view.setProperty(new Property("uname", callback.name, callback.value));
        callback.presenter.view.dismissProgressDialog();
        callback.presenter.view.showToast(SmartHomeDeviceUtil.getStringResource(R.string.hardware_set_success));
        callback.presenter.view.dismissRenameDilaog();
    }
}
