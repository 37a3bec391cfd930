/*
 * Handles the result of a switch-rename request and updates the presenter's PowerStripView on the
 * main thread through two Runnable tasks. On success the view stores the new "uname" property for
 * the switch key, closes the progress dialog, shows a success toast and closes the rename dialog;
 * on failure it closes only the progress dialog and shows a failure toast.
 */
package com.evrerel.universalapp.smarthome.control.newpowerstrip;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.AppExecutors;

class RenameCallback extends ResponseObserver<SmBaseEntity> {
    public final PowerStripPresenter2 presenter;
    public final String newName;
    public final String switchKey;

    /**
     * focus and observerTag go straight to ResponseObserver; originName is kept as newName, the
     * name the view receives on success.
     */
    public RenameCallback(PowerStripPresenter2 presenter, boolean focus, ObserverTag observerTag, String originName,
                          String switchKey) {
        super(focus, observerTag);
        this.presenter = presenter;
        this.newName = originName;
        this.switchKey = switchKey;
    }

    @Override
    public void onSuccess(SmBaseEntity smBaseEntity, String tag) {
        // Both outcomes post their view work through AppExecutors.postMain instead of touching the
        // view inside the callback.
        RenameSuccessTask runnable = new RenameSuccessTask(this);
        AppExecutors.postMain(runnable);
    }

    @Override
    public void onFailed(int errorType, String errorMessage) {
        super.onFailed(errorType, errorMessage);
        RenameFailTask task = new RenameFailTask(this);
        AppExecutors.postMain(task);
    }

    class RenameSuccessTask implements Runnable {
        public final RenameCallback renameCallback;

        public RenameSuccessTask(RenameCallback renameCallback) {
            this.renameCallback = renameCallback;
        }

        @Override
        public void run() {
            // The Property mirrors the Param that setSwitchName sent, so the view shows the new
            // name without fetching the properties again.
            PowerStripPresenter2.getView(renameCallback.presenter).setProperty(new Property("uname", renameCallback.newName, renameCallback.switchKey));
            PowerStripPresenter2.getView(renameCallback.presenter).dismissProgressDialog();
            PowerStripPresenter2.getView(renameCallback.presenter).showToast(SmartHomeDeviceUtil.getStringResource(R.string.hardware_tv_guo_set_success));
            PowerStripPresenter2.getView(renameCallback.presenter).dismissRenameDilaog();
        }
    }

    class RenameFailTask implements Runnable {
        public final RenameCallback renameCallback;

        public RenameFailTask(RenameCallback renameCallback) {
            this.renameCallback = renameCallback;
        }

        @Override
        public void run() {
            PowerStripPresenter2.getView(renameCallback.presenter).dismissProgressDialog();
            PowerStripPresenter2.getView(renameCallback.presenter).showToast(SmartHomeDeviceUtil.getStringResource(R.string.hardware_hikistor_all_rename_fail));
        }
    }
}
