/*
 * Shows a loading tip, passes a cmei from the launching intent to DeviceAddHelper.launchAddDevice,
 * and waits for a FinishAddEvent on the default EventBus to close the tip and the screen. onCreate
 * registers for events and shows the tip before reading the intent, so the subscription exists
 * before the add flow starts. A missing intent or an empty extra_cmei finishes the screen at once.
 */
package com.evrerel.universalapp.smarthome.guide;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogFragment;
import com.evrerel.universalapp.smarthome.model.FinishAddEvent;
import com.evrerel.universalapp.smarthome.util.DeviceAddHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanCodeProcessorActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_h5_open_device_control_layout);
        setupEventBus();
        handleIntent();
    }

    public EventBus eventBus;

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    public DialogFragment loadingDialog;

    public final void setupEventBus() {
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        showLoading(getString(R.string.hardware_processing));
    }

    public String cmei;

    public final void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        cmei = intent.getStringExtra("extra_cmei");
        if (!TextUtils.isEmpty(cmei)) {
            DeviceAddHelper.launchAddDevice(cmei, this);
        } else {
            finish();
        }
    }

    /**
     * Builds the tip through CommonDialogFragment arguments (type 4 and tip_text); cancelAble sets
     * whether the dialog can be cancelled.
     */
    public static DialogFragment createLoadingDialog(boolean cancelAble, String text) {
        CommonDialogFragment pbTip;
        Bundle args = new Bundle();
        args.putInt("type", 4);
        args.putString("tip_text", text);
        pbTip = new CommonDialogFragment();
        pbTip.setArguments(args);
        pbTip.setCancelable(cancelAble);
        return pbTip;
    }

    public void dismissLoading() {
        if (loadingDialog != null && getFragmentManager() != null) {
            // dismissAllowingStateLoss lets this run even after the activity state has been saved.
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    public void showLoading(String text) {
        if (isFinishing()) {
            return;
        }
        // The dialog is created once and reused, and its text is applied only at creation, so
        // later calls with different text keep the first tip.
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(true, text);
        }
        if (loadingDialog != null && loadingDialog.getDialog() != null && loadingDialog.getDialog().isShowing()) {
            return;
        }
        try {
            // Removes any leftover fragment with the loading tag before showing the tip under that
            // tag.
            Fragment prev = getFragmentManager().findFragmentByTag("loading");
            if (prev != null) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(prev);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
            }
            if (!loadingDialog.isAdded()) {
                loadingDialog.show(getFragmentManager(), "loading");
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishAddEvent finishAddEvent) {
        // Any non-null FinishAddEvent closes the tip and finishes the screen, whatever the event
        // carries.
        if (finishAddEvent != null) {
            dismissLoading();
            finish();
        }
    }

}
