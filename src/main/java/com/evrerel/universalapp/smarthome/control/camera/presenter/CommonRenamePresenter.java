/*
 * Validates a new device name, hands it to SmartHomeDeviceManager and then tells the view the
 * rename succeeded. Empty or whitespace-only input shows a toast instead. The remaining contract
 * methods return fixed limits and no extra input filters, and the lifecycle hooks do nothing.
 */
package com.evrerel.universalapp.smarthome.control.camera.presenter;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.model.ICommonRenameContract;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

import java.util.ArrayList;

public class CommonRenamePresenter implements ICommonRenameContract.Presenter {

    public ICommonRenameContract.View view;
    public Logger2 logger = Logger2.getLogger(CommonRenamePresenter.class.getSimpleName());
    public String currentName;
    public String deviceId;
    public Activity activity;

    public CommonRenamePresenter(ICommonRenameContract.View view, String currentName, String deviceId, Activity activity) {
        this.view = view;
        this.deviceId = deviceId;
        this.activity = activity;
        this.currentName = currentName;
    }

    @Override
    public void saveRemarkName(String remarkName) {
        // TextUtils.isEmpty catches both null and empty input; either one shows the no-input toast
        // and stops.
        if (TextUtils.isEmpty(remarkName)) {
            ToastUtil2.showInfo(CommonResource.getInstance().getContext().getString(R.string.hardware_no_input_tip));
            return;
        }
        // Whitespace-only input such as "   " gets the same toast. Otherwise the untrimmed name is
        // sent, so any surrounding spaces are kept.
        if (remarkName.trim().length() != 0) {
            updateRemark(remarkName);
        } else {
            ToastUtil2.showInfo(CommonResource.getInstance().getContext().getString(R.string.hardware_no_input_tip));
        }
    }

    public final void updateRemark(final String remarkName){
        // The third argument is passed as false. setRenameSuccess follows directly after
        // renameDevice returns, and no result is read from that call.
        SmartHomeDeviceManager.getInstance().renameDevice(deviceId, remarkName, false);
        view.setRenameSuccess();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public int getMax() {
        return 30;
    }

    @Override
    public int getDif() {
        return 3;
    }

    @Override
    public ArrayList<InputFilter> getExtraFilter() {
        // Returns null rather than an empty list, so callers must check for null before adding
        // these filters.
        return null;
    }
}
