/*
 * Runs on the main thread after a successful rename. It writes the new uname into the view, then
 * closes the progress dialog, shows the success string and closes the rename dialog, all through
 * MultipleSwitchPresenter.getView.
 */
package com.evrerel.universalapp.smarthome.control.newswitch;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;

class RenameSuccessRunnable implements Runnable{
    public final RenameCallback callback;
    public RenameSuccessRunnable(RenameCallback callback){
        this.callback = callback;
    }
    @Override
    public void run() {
        // The Property takes the new name as its value and the old name as its third argument, the
        // same order as the Param sent by renameDevice.
        MultipleSwitchPresenter.getView(callback.presenter).setProperty(new Property("uname", callback.newName, callback.oldName));
        MultipleSwitchPresenter.getView(callback.presenter).dismissProgressDialog();
        MultipleSwitchPresenter.getView(callback.presenter).showToast(SmartHomeDeviceUtil.getStringResource(R.string.hardware_tv_guo_set_success));
        MultipleSwitchPresenter.getView(callback.presenter).dismissRenameDilaog();
    }
}
