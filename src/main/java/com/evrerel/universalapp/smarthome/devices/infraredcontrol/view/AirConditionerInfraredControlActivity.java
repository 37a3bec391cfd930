/*
 * Shows an infrared remote screen for one air conditioner, with a mode button, a wind speed
 * button, temperature up and down, and power. Clicks go to an AirConditionerActions presenter. The
 * presenter is handed this activity, which implements InfraredModeView through setMode,
 * setWindSpeedMode and hideLoading. Whether the controls are enabled comes from the device found
 * in SmartHomeDeviceManager, or from its proxy device when one is found, and is refreshed by
 * EventBus online and offline pushes. EventBus is registered between onStart and onStop, and the
 * time spent on screen between onResume and onPause is reported through TraceUtil.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogFragment;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.InfraredManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.AirConditionerActions;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.AirConditionerPresenter;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.VibratorHelper;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.TraceUtil;
import com.evrerel.universalapp.util.Logger2;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AirConditionerInfraredControlActivity extends ZBaseActivity implements View.OnClickListener, InfraredModeView {
    private static final String TAG = "AirConditionerInfraredControlActivity";
    private TextView mTitle;
    private ImageView mBackIm;
    private TextView mNameTv;
    private ImageView mTitleMore;
    private DialogFragment loadingDlg;
    private String mDeviceId;
    private AirConditionerActions mControlPresenter;
    private RelativeLayout mWindSpeedRl;
    private RelativeLayout mModeRefrigerationRl;
    private ImageView mWindSpeedIm;
    private ImageView mModeRefrigerationIm;
    private TextView mWindSpeedTv;
    private TextView mModeRefrigerationTv;
    private ImageView mTemperatureAddIm;
    private ImageView mTemperatureLessIm;
    private ImageView mSwitchPowerIm;
    private TextView mTemperatureTv;
    /**
     * Mode code shown by setBroadLinkMode; "1" is auto and is the starting value.
     */
    private String mMode = "1";
    /**
     * Wind speed code shown by setBroadLinkWindSpeedMode; "5" is auto and is the starting value.
     */
    private String mWindSpeedMode = "5";
    /**
     * Read only by the temperature-up check in onClick, which sends TempPlus only while this is
     * below 30.
     */
    private int mTemperature = 25;
    private TextView mRoomTv;
    /**
     * Set from the "mDeviceTypeId" intent extra, or 0 if it is missing; only the value 21303 turns
     * on mode, wind speed and connection-state updates.
     */
    private int mDeviceTypeId;
    private LinearLayout mLinearLayout;
    private SmartHomeDevice mSmartHomeDevice;
    private String state = "0";

    /**
     * Builds, but does not show, a CommonDialogFragment with the "type" and "tip_text" arguments;
     * cancelable decides whether back or an outside touch can dismiss it.
     */
    private DialogFragment createProcessDialog(boolean cancelable, String tip_text) {
        Bundle args = new Bundle();
        args.putInt("type", 4);
        args.putString("tip_text", tip_text);
        DialogFragment dialogFragment = new CommonDialogFragment();
        dialogFragment.setArguments(args);
        dialogFragment.setCancelable(cancelable);
        return dialogFragment;
    }


    /**
     * Must run before initData, because initData attaches click listeners to the views looked up
     * here. It also hides the shared title bar's title text.
     */
    private void findView() {
        mWindSpeedRl = findViewById(R.id.air_conditioner_wind_speed_rl);
        mModeRefrigerationRl = findViewById(R.id.air_conditioner_mode_refrigeration_rl);
        mTemperatureAddIm = findViewById(R.id.air_conditioner_temperature_add);
        mTemperatureLessIm = findViewById(R.id.air_conditioner_temperature_less);
        mSwitchPowerIm = findViewById(R.id.air_conditioner_switch_power_im);
        mWindSpeedIm = findViewById(R.id.air_conditioner_wind_speed_im);
        mModeRefrigerationIm = findViewById(R.id.air_conditioner_mode_refrigeration_im);
        mTitleMore = findViewById(R.id.image_view_common_title_bar_more);
        mWindSpeedTv = findViewById(R.id.tv_wind_speed);
        mModeRefrigerationTv = findViewById(R.id.tv_mode_refrigeration);
        mBackIm = findViewById(R.id.image_view_common_title_bar_back);
        mTemperatureTv = findViewById(R.id.tv_temperature);
        mNameTv = findViewById(R.id.tv_name);
        mTitleMore.setOnClickListener(this);
        mBackIm.setOnClickListener(this);
        mLinearLayout = findViewById(R.id.ll_whole_view);
        findViewById(R.id.text_view_common_title_bar_title).setVisibility(View.GONE);
    }

    /**
     * Reads the two extras written by the static start methods. It wires the control listeners and
     * then runs updateDevice once, so the name, enabled state and default mode and wind speed
     * labels are shown before any click.
     */
    private void initData() {
        mDeviceId = getIntent().getStringExtra("deviceId");

        mDeviceTypeId = getIntent().getIntExtra("mDeviceTypeId", 0);
        if (mDeviceTypeId == 21303) {
            mControlPresenter = new AirConditionerPresenter(mDeviceId, this, this);
        } else {
            mControlPresenter = new AirConditionerPresenter(mDeviceId, this, this);
        }

        mWindSpeedRl.setOnClickListener(this);
        mModeRefrigerationRl.setOnClickListener(this);
        mTemperatureAddIm.setOnClickListener(this);
        mTemperatureLessIm.setOnClickListener(this);
        mSwitchPowerIm.setOnClickListener(this);
        updateDevice();
    }


    /**
     * Presenter callback; for any device type other than 21303 the call is ignored and mMode is
     * left unchanged.
     */
    @Override
    public void setMode(String mode) {
        if (mDeviceTypeId == 21303) {
            setBroadLinkMode(mode);
        }
    }

    /**
     * Stores the code before switching, so an unknown code such as "6" is still kept in mMode
     * while the label and icon keep their previous values.
     */
    private void setBroadLinkMode(String mode) {
        mMode = mode;
        switch (mode) {
            case "1":
                mModeRefrigerationTv.setText(getResources().getString(R.string.hardware_air_condition_mode_auto));
                mModeRefrigerationIm.setImageResource(R.drawable.hardware_selector_air_conditioner_mode_auto);
                break;
            case "2":
                mModeRefrigerationTv.setText(getResources().getString(R.string.hardware_air_condition_mode_refrigeration));
                mModeRefrigerationIm.setImageResource(R.drawable.hardware_selector_air_conditioner_mode_cold);
                break;
            case "3":
                mModeRefrigerationTv.setText(getResources().getString(R.string.hardware_air_condition_mode_arefaction));
                mModeRefrigerationIm.setImageResource(R.drawable.hardware_selector_air_conditioner_mode_dehumidify);
                break;
            case "4":
                mModeRefrigerationTv.setText(getResources().getString(R.string.hardware_air_condition_mode_blow));
                mModeRefrigerationIm.setImageResource(R.drawable.hardware_selector_air_conditioner_mode_offer);
                break;
            case "5":
                mModeRefrigerationTv.setText(getResources().getString(R.string.hardware_air_condition_mode_hot));
                mModeRefrigerationIm.setImageResource(R.drawable.hardware_selector_air_conditioner_mode_hot);
                break;
        }
    }

    /**
     * Presenter callback; like setMode it acts only when mDeviceTypeId is 21303.
     */
    @Override
    public void setWindSpeedMode(String WindSpeedMode) {
        if (mDeviceTypeId == 21303) {
            setBroadLinkWindSpeedMode(WindSpeedMode);
        }
    }

    /**
     * Handles only codes "1", "2", "3" and "5". A "4" or any other code is stored in
     * mWindSpeedMode but leaves the label and icon as they were.
     */
    private void setBroadLinkWindSpeedMode(String windSpeedMode) {
        mWindSpeedMode = windSpeedMode;
        switch (windSpeedMode) {
            case "1":
                mWindSpeedTv.setText(getResources().getString(R.string.hardware_air_condition_speed_low));
                mWindSpeedIm.setImageResource(R.drawable.hardware_selector_air_conditioner_wind_speed);
                break;
            case "2":
                mWindSpeedTv.setText(getResources().getString(R.string.hardware_air_condition_speed_middle));
                mWindSpeedIm.setImageResource(R.drawable.hardware_selector_air_conditioner_middle_wind_speed);
                break;
            case "3":
                mWindSpeedTv.setText(getResources().getString(R.string.hardware_air_condition_speed_high));
                mWindSpeedIm.setImageResource(R.drawable.hardware_selector_air_conditioner_high_wind_speed);
                break;
            case "5":
                mWindSpeedTv.setText(getResources().getString(R.string.hardware_air_condition_speed_auto));
                mWindSpeedIm.setImageResource(R.drawable.hardware_selector_air_conditioner_auto_wind_speed);
                break;
        }
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_air_conditioner_infrared_control;
    }

    @Override
    public void initViewsAndEvents() {
        findView();
        initData();
    }

    /**
     * Writes the "deviceId" and "mDeviceTypeId" extras that initData reads, so these keys must
     * stay in step.
     */
    public static void startAirConditionerInfraredControlActivity(Activity parent, String deviceId, int mDeviceTypeId) {
        Intent intent = new Intent(parent, AirConditionerInfraredControlActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("mDeviceTypeId", mDeviceTypeId);
        parent.startActivity(intent);
    }

    /**
     * Same as the method above, but started for a result. Because finish always sets RESULT_OK
     * with the starting intent, the caller gets both extras back.
     */
    public static void startAirConditionerInfraredControlActivity(Activity context, String deviceId, int mDeviceTypeId, int requestCode) {
        Intent intent = new Intent(context, AirConditionerInfraredControlActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("mDeviceTypeId", mDeviceTypeId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }


    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * 设备上下线推送的回调处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        // Runs on the main thread. Only a push whose id equals mDeviceId is handled, so a push
        // carrying only a proxy device's id is ignored here.
        boolean isOnline = event.isOnline();
        String deviceId = event.getDeviceId();
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(mDeviceId)) {
            SmartHomeDevice dev = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
            if (dev != null) {
                // Changes the flag on the manager's stored device, so updateDevice, which looks
                // the device up again, sees the new state.
                dev.setConnected(isOnline);
                updateDevice();
            }
        }

    }

    /*
     * 展示loading
     */
    public void showLoading() {
        // Posted to the main thread so a presenter may call it from any thread. The dialog is
        // reused while it exists, and the isAdded check keeps a second click from showing it
        // twice.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (loadingDlg == null) {
                    loadingDlg = createProcessDialog(true, getResources().getString(R.string.hardware_air_condition_wait_a_moment));
                }
                if (!loadingDlg.isAdded()) {
                    loadingDlg.show(getFragmentManager(), "loading");
                }
            }
        });

    }

    /*
     * 隐藏loading
     */
    @Override
    public void hideLoading() {
        // Clearing loadingDlg after dismissing means the next showLoading builds a fresh dialog.
        // dismissAllowingStateLoss avoids the exception a normal dismiss throws after the activity
        // state has been saved.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (loadingDlg != null && getFragmentManager() != null) {
                    loadingDlg.dismissAllowingStateLoss();
                    loadingDlg = null;
                }

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice; onStop unregisters, so no push events are handled
        // while the activity is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1622) {
            // The about screen returns the new name under "new.name", and a "delete" extra equal
            // to "delete" when the device was removed, which closes this screen.
            String desc = data.getStringExtra("new.name");
            mNameTv.setText(desc);
            if (mDeviceTypeId == 21303) {
                // Uses the proxy device's connection flag when the proxy is found, and otherwise
                // the cached mSmartHomeDevice's own flag.
                SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(mSmartHomeDevice.getProxyId());
                if (device == null) {
                    device = mSmartHomeDevice;
                }
                updateDeviceConnectState(device.isConnected());
            }
            String isDel = data.getStringExtra("delete");
            if (isDel != null && isDel.equals("delete")) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.image_view_common_title_bar_more) {
            AboutSensorActivity.startActivityForResult(this, mDeviceId, 1622);
            return;
        } else if (viewId == R.id.image_view_common_title_bar_back) {
            finish();
            return;
        }
        showLoading();
        Logger2.getLogger(TAG).log("onClickNext" + " onClick" + viewId);
        if (viewId == R.id.air_conditioner_wind_speed_rl) {
            if (mControlPresenter != null) {
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.switchWindSpeed();
            }
        } else if (viewId == R.id.air_conditioner_mode_refrigeration_rl) {
            if (mControlPresenter != null) {
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.switchMode();
            }
        } else if (viewId == R.id.air_conditioner_temperature_add) {

            // Raising is only sent while mTemperature is below 30. Lowering below has no such
            // bound.
            if (mControlPresenter != null && mTemperature < 30) {
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.adjustTemperature(InfraredManager.AirConditionerKey.TempPlus);
            }

        } else if (viewId == R.id.air_conditioner_temperature_less) {

            if (mControlPresenter != null) {
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.adjustTemperature(InfraredManager.AirConditionerKey.TempMinus);
            }
        } else if (viewId == R.id.air_conditioner_switch_power_im) {

            if (mControlPresenter != null) {
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.togglePower();
            }
        }
    }

    /**
     * Looks the device up again on every call. It starts from the device's own connected flag and
     * replaces it with the proxy's flag when the proxy id is non-empty and the proxy is found. For
     * example, device offline and proxy online gives connected = true.
     */
    public void updateDevice() {
        mSmartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        boolean connected = mSmartHomeDevice != null && mSmartHomeDevice.isConnected();
        if (mSmartHomeDevice != null && !TextUtils.isEmpty(mSmartHomeDevice.getProxyId())) {
            SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(mSmartHomeDevice.getProxyId());
            if (device != null) {
                connected = device.isConnected();
            }
        }

        if (mSmartHomeDevice != null) {
            if (mSmartHomeDevice.getDesc() != null) {
                mNameTv.setText(mSmartHomeDevice.getDesc());
            }
            if (mDeviceTypeId == 21303) {
                updateDeviceConnectState(connected);
            }
        } else {
            // The device is no longer known to the manager, so the screen closes; the mode and
            // wind speed refresh below still runs.
            finish();
        }
        // Reapplies the stored codes, so the labels match mMode and mWindSpeedMode after every
        // refresh.
        setMode(mMode);
        setWindSpeedMode(mWindSpeedMode);
    }

    /**
     * When offline, every remote control is disabled and the mode, wind speed and temperature text
     * are grayed with hardware_cor4. When online, they are enabled and the normal colors are
     * restored.
     */
    private void updateDeviceConnectState(boolean connected) {
        if (!connected) {
            mTemperatureAddIm.setEnabled(false);
            mTemperatureLessIm.setEnabled(false);
            mSwitchPowerIm.setEnabled(false);
            mWindSpeedIm.setEnabled(false);
            mModeRefrigerationIm.setEnabled(false);
            mWindSpeedRl.setEnabled(false);
            mModeRefrigerationRl.setEnabled(false);
            mWindSpeedTv.setTextColor(getResources().getColor(R.color.hardware_cor4));
            mModeRefrigerationTv.setTextColor(getResources().getColor(R.color.hardware_cor4));
            mTemperatureTv.setTextColor(getResources().getColor(R.color.hardware_cor4));
        } else if (connected) {
            mTemperatureAddIm.setEnabled(true);
            mTemperatureLessIm.setEnabled(true);
            mSwitchPowerIm.setEnabled(true);
            mWindSpeedIm.setEnabled(true);
            mModeRefrigerationIm.setEnabled(true);
            mWindSpeedRl.setEnabled(true);
            mModeRefrigerationRl.setEnabled(true);
            mWindSpeedTv.setTextColor(getResources().getColor(R.color.hardware_color_primary));
            mModeRefrigerationTv.setTextColor(getResources().getColor(R.color.hardware_color_primary));
            mTemperatureTv.setTextColor(getResources().getColor(R.color.text_color3));

        }
    }

    /**
     * Time the screen last resumed, in milliseconds; -1 until the first onResume.
     */
    private long startTime = -1;

    @Override
    public void onResume() {
        super.onResume();
        // Resets the timer on each resume, so each pause reports only the latest visible stretch.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            long endTime = System.currentTimeMillis();
            long duration_time = endTime - startTime;

            Map<String, String> params = new HashMap<>();
            // Integer division drops the fraction, so 2500 ms is reported as "2" and anything
            // under a second as "0".
            params.put("duration_time", String.valueOf(duration_time/1000));
            params.put("os", "android");
            TraceUtil.traceWithParams(this, "DeviceTab_Duration_Time_Air", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // Every close, including the back button and the missing-device case, reports RESULT_OK
        // with the starting intent to the caller.
        setResult(RESULT_OK, getIntent());
        super.finish();
    }


}
