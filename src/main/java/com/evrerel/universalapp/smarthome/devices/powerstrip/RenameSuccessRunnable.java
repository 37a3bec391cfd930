/*
 * Applies a finished rename on the main thread: it sets the view's "uname" property from the new
 * and old names kept by RenameCallback, closes the progress dialog, shows a success toast and only
 * then closes the rename dialog. Every call reaches the view through PowerStripPresenter2.getView.
 */
package com.evrerel.universalapp.smarthome.devices.powerstrip;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;

class RenameSuccessRunnable implements Runnable {
    public final RenameCallback renameCallback;

    public RenameSuccessRunnable(RenameCallback renameCallback) {
        this.renameCallback = renameCallback;
    }

    @Override
    public void run() {
        PowerStripPresenter2.getView(renameCallback.presenter).setProperty(new Property("uname",
                renameCallback.newName,
                renameCallback.oldName));
        PowerStripPresenter2.getView(renameCallback.presenter).dismissProgressDialog();
        PowerStripPresenter2.getView(renameCallback.presenter).showToast(ResourceUtil.getString(R.string.hardware_set_success));
        PowerStripPresenter2.getView(renameCallback.presenter).dismissRenameDilaog();
    }
}
