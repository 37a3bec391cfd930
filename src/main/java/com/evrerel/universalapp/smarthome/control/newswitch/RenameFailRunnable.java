/*
 * Runs on the main thread after a failed rename: closes the progress dialog that renameDevice
 * opened and shows the rename-failed string, reaching the view through
 * MultipleSwitchPresenter.getView.
 */
package com.evrerel.universalapp.smarthome.control.newswitch;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;

class RenameFailRunnable implements Runnable{
    public final RenameCallback callback;
    public RenameFailRunnable(RenameCallback callback){
        this.callback = callback;
    }
    @Override
    public void run() {
        MultipleSwitchPresenter.getView(callback.presenter).dismissProgressDialog();
        MultipleSwitchPresenter.getView(callback.presenter).showToast(SmartHomeDeviceUtil.getStringResource(R.string.hardware_hikistor_all_rename_fail));

    }
}
