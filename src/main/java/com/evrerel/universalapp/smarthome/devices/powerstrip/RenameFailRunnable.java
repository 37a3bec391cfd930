/*
 * Runs on the main thread after a failed rename: it closes the progress dialog that renameDevice
 * opened and shows a failure toast, leaving the rename dialog open.
 */
package com.evrerel.universalapp.smarthome.devices.powerstrip;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;

class RenameFailRunnable implements Runnable {
    public final RenameCallback renameCallback;

    public RenameFailRunnable(RenameCallback renameCallback) {
        this.renameCallback = renameCallback;
    }

    @Override
    public void run() {
        PowerStripPresenter2.getView(renameCallback.presenter).dismissProgressDialog();
        PowerStripPresenter2.getView(renameCallback.presenter).showToast(ResourceUtil.getString(R.string.hardware_hikistor_all_rename_fail));
    }
}
