/*
 * Runs the success path of a rename: it writes the new name into the view as a "uname" property
 * for that outlet, then closes the progress dialog, shows a success toast and closes the rename
 * dialog.
 */
package com.evrerel.universalapp.smarthome.control.newpowerstrip;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;

class SetNameSuccessTask implements Runnable {
    public final SetNameCallback callback;

    public SetNameSuccessTask(SetNameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The property uses the same key, name and index as the request, so the view shows the new
        // name without another fetch.
        PowerStripPresenter3.getView(callback.presenter).setProperty(new Property("uname", callback.switchName, callback.switchIndex));
        PowerStripPresenter3.getView(callback.presenter).dismissProgressDialog();
        PowerStripPresenter3.getView(callback.presenter).showToast(SmartHomeDeviceUtil.getStringResource(R.string.hardware_tv_guo_set_success));
        PowerStripPresenter3.getView(callback.presenter).dismissRenameDilaog();
    }
}
