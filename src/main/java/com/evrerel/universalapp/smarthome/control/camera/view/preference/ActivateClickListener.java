/*
 * Click handler for the activation dialog's confirm button. It starts the device power check that
 * ends in CameraDetailActivity.activeDevice, and it carries the dialog along so the dialog is
 * dismissed only when the update can start.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference;

import android.app.Dialog;
import android.view.View;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.util.ToastUtil2;
import com.v2.nhe.common.utils.ThreadManager;

class ActivateClickListener implements View.OnClickListener {
    public final CameraDetailActivity activity;

    public final Dialog dialog;

    public ActivateClickListener(CameraDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // An offline device is rejected here, before any loading overlay or background query
        // starts.
        if (!activity.cameraInfo.isOnline()) {
            ToastUtil2.showToastRes(R.string.hardware_xiaomi_update_with_camerainfo_offline);
            return;
        }

        activity.showLoading("");
        ThreadManager.getInstance().execute(new PowerStatusTask(this));
    }

}
