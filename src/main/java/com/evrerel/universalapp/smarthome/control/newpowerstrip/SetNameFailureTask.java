/*
 * Runs the failure path of a rename: it closes the progress dialog that setSwitchName opened and
 * shows a rename-failed toast on the presenter's view.
 */
package com.evrerel.universalapp.smarthome.control.newpowerstrip;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;

class SetNameFailureTask implements Runnable {
    public final SetNameCallback callback;

    public SetNameFailureTask(SetNameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        PowerStripPresenter3.getView(callback.presenter).dismissProgressDialog();
        PowerStripPresenter3.getView(callback.presenter).showToast(SmartHomeDeviceUtil.getStringResource(R.string.hardware_hikistor_all_rename_fail));
    }
}
