/*
 * Shows a temperature-control device's main reading, flag indicators and sub-readings, and sends
 * power and temperature-setting commands for it. One of the two static factories fills the
 * configuration fields before the fragment is attached. onCreateView builds and wires the views
 * from that configuration, and onViewCreated then takes the air-conditioner parameters from the
 * control model. Each dataUpdated call records the device state and posts a redraw to the main
 * thread. Seek-bar and plus/minus changes pass through a debounce thread, which posts sendCommand;
 * the shared flag mIsSettingTemperature keeps device updates from moving the slider while that
 * thread runs.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.BaseFragment;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.ResultCallback;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.SubInformation;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model.HistoryServiceImpl;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.model.AirConditionerControlParam;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.ConfigUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fragment that renders device parameters pushed through DeviceDataListener and turns touches on
 * the power button and temperature controls into parameter commands.
 */
public class FragmentMain extends BaseFragment implements View.OnClickListener, View.OnTouchListener, DeviceDataListener {
    private static Logger2 MY_LOGGER = Logger2.getLogger(FragmentMain.class.getSimpleName());

    /**
     * Lower bound of the settable temperature; seek-bar progress 0 stands for this value, so
     * progress p means temperature min + p.
     */
    private int mMinTemperatureSettingRange = 0;
    /**
     * Upper bound of the settable temperature; with the minimum it fixes the seek-bar maximum in
     * onCreateView, so both must be set before the view is created.
     */
    private int mMaxTemperatureSettingRange = 100;
    /**
     * True only for fragments built by newFragmentTemperature; it decides whether the temperature
     * area is shown and wired and whether updates read the setting key.
     */
    private boolean mCanSetTemperature;
    private String mDeviceId;
    private String mMainDataLabel;
    /**
     * Parameter-map key whose value is drawn as the large main reading.
     */
    private String mMainDataKey;
    /**
     * Key used both to read the current setting from device updates and to send a new setting.
     */
    private String mTemperatureSettingKey;
    /**
     * Maps a parameter key to the label shown as an indicator whenever that parameter's value is
     * exactly "1".
     */
    private Map<String, String> mIndicatorKeys = new HashMap<>();
    private List<SubInformation> mSubInformations = new ArrayList<>();
    /**
     * Last state passed to dataUpdated; the power touch reads it to choose whether to send "0" or
     * "1".
     */
    private SmartHomeConstant.DeviceState mCurrentDeviceState;
    /**
     * Converts a chosen temperature before it is sent; only the debounce thread calls it.
     */
    private ValueConverter mValueListener;
    private TextView mLabelMainData;
    private TextView mTextMainDataValue;
    private TextView mTextCurrentTemperatureSet;
    private SeekBar mSeekBarSetTemperature;
    private View mButtonSetTemperatureMinus;
    private View mButtonSetTemperaturePlus;
    private View mAreaInformation;
    private View mAlertDeviceStatus;
    private RelativeLayout mButtonPower;
    private LinearLayout mContainerIndicators;
    private LinearLayout mContainerSubInformations;
    private TextView mTextDeviceStatus;
    private TextView mTextDeviceTip;
    /**
     * Stays null until onViewCreated copies it out of mModel.
     */
    private AirConditionerControlParam mControlModel;
    private ControlModel mModel;
    /**
     * Overlay inside the power button that decides whether a touch point counts as a press.
     */
    private CircleRegionView mPowerButtonClickRegion;

    /**
     * Set while a debounce thread is counting down, so dataUpdated does not overwrite the value
     * the user is choosing.
     */
    private boolean mIsSettingTemperature = false;
    /**
     * At most one live debounce thread is kept here; later changes reset it rather than starting
     * another.
     */
    private DelayedSetTemperatureTask mSetTemperatureDelay;

    private AlertDialogFragment mProgressDialog;

    /**
     * Read from resources in onCreateView; it stays null if an update is handled before that.
     */
    private String mNoValueText;

    /**
     * Dismisses any earlier dialog before replacing the reference, so only one processing dialog
     * stays on screen.
     */
    private void showProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        mProgressDialog = (AlertDialogFragment) CommonDialogs.createProcessingFragment(false);
        mProgressDialog.show(getFragmentManager(), "progress");
    }

    /**
     * Called from the service callback, so the dismiss is posted to the main thread; the isAdded
     * check skips fragments already detached, and dismissAllowingStateLoss avoids the exception a
     * plain dismiss throws after state is saved.
     */
    private void dismissProgress(){
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if(null != mProgressDialog && isAdded()){
                    mProgressDialog.dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Wraps a single parameter in a one-element list for the list overload.
     */
    private void sendCommand(Param param) {
        List<Param> params = new ArrayList<>();
        params.add(param);
        sendCommand(params);
    }

    /**
     * Shows the processing dialog, posts the parameters for mDeviceId, and dismisses the dialog on
     * either outcome; on failure the description goes to showMutexControlFail, which reads it as
     * JSON.
     */
    private void sendCommand(List<Param> params) {
        showProgress();
        HistoryServiceImpl.getInstance().postDeviceParametersAt(mDeviceId, params, 1, new ResultCallback() {
            @Override
            public void onSuccess(int resultCode, String resultDesc) {
                dismissProgress();
            }

            @Override
            public void onFailed(int resultCode, String resultDesc) {
                dismissProgress();
                FragmentMain.this.showMutexControlFail(resultDesc);
            }
        });
    }

    private void setCanSetTemperature(boolean bCanSetTemperature) {
        this.mCanSetTemperature = bCanSetTemperature;
    }

    private void setControlModel(ControlModel controlModel) {
        this.mModel = controlModel;
    }

    private void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    /**
     * Copies the entries into this fragment's own map, so the caller's map can change later
     * without affecting the indicators.
     */
    private void setIndicatorKeys(@NonNull Map<String, String> indicatorKeys) {
        this.mIndicatorKeys.clear();
        this.mIndicatorKeys.putAll(indicatorKeys);
    }

    private void setMainDataKey(String mainDataKey) {
        this.mMainDataKey = mainDataKey;
    }

    private void setMainDataLabel(String mainDataLabel) {
        this.mMainDataLabel = mainDataLabel;
    }

    private void setMaxTemperatureSettingRange(int maxTemperatureSettingRange) {
        this.mMaxTemperatureSettingRange = maxTemperatureSettingRange;
    }

    private void setMinTemperatureSettingRange(int minTemperatureSettingRange) {
        this.mMinTemperatureSettingRange = minTemperatureSettingRange;
    }

    /**
     * Copies the list, replacing any earlier entries rather than appending to them.
     */
    private void setSubInformations(@NonNull List<SubInformation> subInformations) {
        this.mSubInformations.clear();
        this.mSubInformations.addAll(subInformations);
    }

    /**
     * If a debounce thread is still running, its countdown restarts with the new value, so rapid
     * changes send one command with the last value. For example, a change at 0 ms and another at
     * 200 ms send only the second value, at about 600 ms. Otherwise a new thread waits 400 ms and
     * captures the current setting key.
     */
    private void setTemperatureDelay(int value) {
        if (mSetTemperatureDelay != null && mSetTemperatureDelay.isAlive()) {
            mSetTemperatureDelay.reset(value);
        } else {
            mSetTemperatureDelay = new DelayedSetTemperatureTask(400, mTemperatureSettingKey, value);
            mSetTemperatureDelay.start();
        }
    }

    private void setTemperatureSettingKey(String temperatureSettingKey) {
        this.mTemperatureSettingKey = temperatureSettingKey;
    }

    private void setValueListener(ValueConverter valueListener) {
        this.mValueListener = valueListener;
    }

    /**
     * The power button accepts touches when the device is ON or OFF but not in other states, and
     * never on a device without a close button. Temperature controls are enabled only when ON.
     */
    private void switchButtonsAvailability(SmartHomeConstant.DeviceState onLine) {
        // No touch listener when the control parameters say there is no close button; when
        // mControlModel is still null, the fragment handles the touches itself.
        View.OnTouchListener powerListener = mControlModel != null && !mControlModel.isHasCloseBtn() ? null : this;
        if (SmartHomeConstant.DeviceState.ON == onLine) {
            mButtonPower.setOnTouchListener(powerListener);

            mSeekBarSetTemperature.setEnabled(true);
            mButtonSetTemperatureMinus.setEnabled(true);
            mButtonSetTemperaturePlus.setEnabled(true);
        } else {
            if (SmartHomeConstant.DeviceState.OFF == onLine) {
                mButtonPower.setOnTouchListener(powerListener);
            } else {
                mButtonPower.setOnTouchListener(null);
            }

            mSeekBarSetTemperature.setEnabled(false);
            mButtonSetTemperatureMinus.setEnabled(false);
            mButtonSetTemperaturePlus.setEnabled(false);
        }
    }

    /**
     * Maps a temperature to seek-bar progress by subtracting the minimum; values outside the range
     * fall back to progress 0. With min 16 and max 30, 24 gives progress 8 and 35 gives 0.
     */
    private void updateCurrentTemperatureSet(int temperatureSet) {
        if (null != mSeekBarSetTemperature && null != mTextCurrentTemperatureSet) {
            int seekBarProgress = 0;
            if (temperatureSet <= mMaxTemperatureSettingRange && temperatureSet >= mMinTemperatureSettingRange) {
                seekBarProgress = temperatureSet - mMinTemperatureSettingRange;
            }
            mSeekBarSetTemperature.setProgress(seekBarProgress);
        }
    }

    /**
     * Passes the text to the String overload, which writes mTextCurrentTemperatureSet.
     */
    private void updateCurrentTemperatureSetText(String temperatureSet) {
        updateMainDataValue(temperatureSet);
    }

    /**
     * Shrinks the text to size 50 when the number has three or more characters, counting the sign,
     * so 100 or -12 fit; 25 or -5 keep size 98.
     */
    private void updateMainDataValue(int value) {
        if (mTextMainDataValue != null) {
            String valueStr = String.valueOf(value);
            if (!TextUtils.isEmpty(valueStr) && valueStr.length() >= 3) {
                mTextMainDataValue.setTextSize(50);
            } else {
                mTextMainDataValue.setTextSize(98);
            }
            mTextMainDataValue.setText(String.valueOf(value));
        }
    }

    /**
     * A null or empty value hides the view instead of showing the formatted string with a blank.
     */
    private void updateMainDataValue(String value) {
        if (null != mTextCurrentTemperatureSet) {
            if (!TextUtils.isEmpty(value)) {
                mTextCurrentTemperatureSet.setText(getString(R.string.hardware_haier_air_cleaner_current_temperature, value));
                mTextCurrentTemperatureSet.setVisibility(View.VISIBLE);
            } else {
                mTextCurrentTemperatureSet.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void dataUpdated(final SmartHomeConstant.DeviceState onLine, final SmartHomeDevice device) {
        // Stored before the context check, so the power button uses the latest state even when the
        // redraw is skipped.
        mCurrentDeviceState = onLine;

        // Without a context the update is ignored. The posted block inflates layouts and converts
        // dp values through it.
        if (getContext() == null) {
            return;
        }

        // The whole redraw runs on the main thread, because the callback may arrive on another
        // thread and views may only be changed there.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                switchButtonsAvailability(onLine);
                // A null state is handled as data not yet loaded: the information area is hidden
                // and a loading message is shown.
                if (null == onLine) {
                    mAreaInformation.setVisibility(View.GONE);
                    mAlertDeviceStatus.setVisibility(View.VISIBLE);

                    if (mCanSetTemperature) {
                        updateCurrentTemperatureSetText(mNoValueText);
                    }

                    mTextDeviceStatus.setText(R.string.hardware_device_data_loading);
                    mTextDeviceTip.setText(R.string.hardware_please_wait_a_moment);
                } else if (SmartHomeConstant.DeviceState.ON == onLine) {
                    mAreaInformation.setVisibility(View.VISIBLE);
                    mAlertDeviceStatus.setVisibility(View.GONE);

                    // Null when the device did not report the main key; that case later shows the
                    // no-value text.
                    String mainDataValue = device.getParametersMap().containsKey(mMainDataKey) ? device.getParametersMap().get(mMainDataKey).getValue() : null;
                    MY_LOGGER.debug("get current main data value: " + (null != mainDataValue ? mainDataValue : "no value"));
                    // Margins and text size depend on whether the temperature area sits below the
                    // reading: 66 dp and size 98 with it, 79 dp and size 80 without it.
                    if (mCanSetTemperature) {
                        RelativeLayout.LayoutParams lpLableMainData = (RelativeLayout.LayoutParams) mLabelMainData.getLayoutParams();
                        lpLableMainData.setMargins(DensityUtil.dip2px(getContext(), 42), DensityUtil.dip2px(getContext(), 66), 0, 0);
                        mLabelMainData.setLayoutParams(lpLableMainData);
                        RelativeLayout.LayoutParams lpTextMainDataValue = (RelativeLayout.LayoutParams) mTextMainDataValue.getLayoutParams();
                        lpTextMainDataValue.setMargins(0, DensityUtil.dip2px(getContext(), 66), 0, 0);
                        mTextMainDataValue.setLayoutParams(lpTextMainDataValue);
                        mTextMainDataValue.setTextSize(98);
                    } else {
                        RelativeLayout.LayoutParams lpLableMainData = (RelativeLayout.LayoutParams) mLabelMainData.getLayoutParams();
                        lpLableMainData.setMargins(DensityUtil.dip2px(getContext(), 36), DensityUtil.dip2px(getContext(), 79), 0, 0);
                        mLabelMainData.setLayoutParams(lpLableMainData);
                        RelativeLayout.LayoutParams lpTextMainDataValue = (RelativeLayout.LayoutParams) mTextMainDataValue.getLayoutParams();
                        lpTextMainDataValue.setMargins(0, DensityUtil.dip2px(getContext(), 79), 0, 0);
                        mTextMainDataValue.setLayoutParams(lpTextMainDataValue);
                        mTextMainDataValue.setTextSize(80);
                    }

                    if (mainDataValue != null) {
                        // When the control parameters give matching comma-separated value and
                        // description lists, a reported value is shown as the description at the
                        // same index. For example, values "0,1,2", descriptions "Low,Mid,High" and
                        // reading "1" give "Mid".
                        if (mControlModel != null && !TextUtils.isEmpty(mControlModel.getMainDataValue()) && !TextUtils.isEmpty(mControlModel.getMainDataDesc())) {
                            String[] split = mControlModel.getMainDataValue().split(",");
                            String[] desc = mControlModel.getMainDataDesc().split(",");
                            if (desc != null && split != null) {
                                int index = -1;
                                for (int i = 0; i < split.length; i++) {
                                    // Values are compared as exact strings, so "1.0" does not
                                    // match "1" and falls through to the numeric path.
                                    if (!TextUtils.isEmpty(split[i]) && (split[i].equals(mainDataValue))) {
                                        index = i;
                                        break;
                                    }
                                }
                                // A value missing from the list, or an index past the end of the
                                // description list, falls back to showing the number.
                                if (index != -1 && index < desc.length) {
                                    String content = desc[index];
                                    updateMainDataValue(content);
                                } else {
                                    try {
                                        // The cast truncates toward zero, so "23.7" shows 23 and
                                        // "-0.5" shows 0; text that is not a number shows the
                                        // no-value string.
                                        int value = (int) Float.valueOf(mainDataValue).floatValue();
                                        updateMainDataValue(value);
                                    } catch (Exception e) {
                                        updateMainDataValue(getString(R.string.hardware_no_value));
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            try {
                                int value = (int) Float.valueOf(mainDataValue).floatValue();
                                updateMainDataValue(value);
                            } catch (Exception e) {
                                updateMainDataValue(getString(R.string.hardware_no_value));
                                e.printStackTrace();
                            }
                        }
                    } else {
                        updateMainDataValue(getString(R.string.hardware_no_value));
                    }

                    if (mCanSetTemperature) {
                        Parameter parameter = null;
                        if (null != device.getParametersMap()) {
                            parameter = device.getParametersMap().get(mTemperatureSettingKey);
                        }
                        // A missing parameter gives an empty string, which fails to parse and
                        // leaves the value at the minimum.
                        String temperatureSet = (null == parameter) ? "" : parameter.getValue();
                        MY_LOGGER.debug("get current temperature set value: " + temperatureSet);
                        int value = mMinTemperatureSettingRange;
                        try {
                            // Rounds to the nearest whole degree, so "22.5" becomes 23.
                            value = Math.round(Float.parseFloat(temperatureSet));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Skipped while a debounce thread runs, so values echoed by the device do
                        // not move the slider away from the user's pending choice.
                        if (!mIsSettingTemperature) {
                            updateCurrentTemperatureSetText(String.valueOf(value));
                            updateCurrentTemperatureSet(value);
                        }
                    }

                    // Indicators are rebuilt on every update; HashMap iteration gives no fixed
                    // order for them.
                    mContainerIndicators.removeAllViews();
                    for (Map.Entry<String, String> indicatorKey : mIndicatorKeys.entrySet()) {
                        // Only a value of exactly "1" turns an indicator on; any other value, or a
                        // missing key, leaves it out.
                        if (device.getParametersMap().containsKey(indicatorKey.getKey()) && "1".equals(device.getParametersMap().get(indicatorKey.getKey()).getValue())) {
                            View indicator = LayoutInflater.from(getContext()).inflate(R.layout.hardware_indicator_of_temperature_control_device, mContainerIndicators, false);
                            TextView textIndicator = (TextView) indicator.findViewById(R.id.text_indicator);
                            textIndicator.setText(indicatorKey.getValue());
                            mContainerIndicators.addView(indicator);
                        }
                    }

                    // With no sub-information configured, the label and main value are centred
                    // horizontally and the value no longer aligns left with the label.
                    mContainerSubInformations.removeAllViews();
                    if (mSubInformations.size() == 0) {
                        if (null != mLabelMainData && null != mTextMainDataValue) {
                            RelativeLayout.LayoutParams lpLableMainData = (RelativeLayout.LayoutParams) mLabelMainData.getLayoutParams();
                            lpLableMainData.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            mLabelMainData.setLayoutParams(lpLableMainData);
                            RelativeLayout.LayoutParams lpTextMainDataValue = (RelativeLayout.LayoutParams) mTextMainDataValue.getLayoutParams();
                            lpTextMainDataValue.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            lpTextMainDataValue.removeRule(RelativeLayout.ALIGN_LEFT);
                            mTextMainDataValue.setLayoutParams(lpTextMainDataValue);
                        }
                    }
                    for (SubInformation subInformation : mSubInformations) {
                        // A sub-reading appears only when the device reported its key, so rows can
                        // come and go between updates.
                        if (device.getParametersMap().containsKey(subInformation.getKey())) {
                            View subInformationItem = LayoutInflater.from(getContext()).inflate(R.layout.hardware_temperature_control_device_sub_information, mContainerSubInformations, false);
                            ImageView imageInformationIcon = (ImageView) subInformationItem.findViewById(R.id.image_information_icon);
                            // The Glide signature is today's date string, so a cached icon is
                            // reused for one day and then loaded again.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            BaseRequestOptions baseRequestOptions = new RequestOptions();
                            baseRequestOptions = (RequestOptions) baseRequestOptions
                                    .centerCrop()
                                    .placeholder(R.color.hardware_cor2)
                                    .error(R.color.hardware_cor2)
                                    .signature(new ObjectKey(sdf.format(new Date(System.currentTimeMillis()))));
                            Glide
                                    .with(FragmentMain.this.getContext())
                                    .load(ConfigUtil.getImageUrl(FragmentMain.this.getContext(), SmartHomeConstant.SM_CONTROL, subInformation.getIconUrl()))
                                    .transition(DrawableTransitionOptions.withCrossFade(500))
                                    .apply(baseRequestOptions)
                                    .into(imageInformationIcon);

                            ((TextView) subInformationItem.findViewById(R.id.text_information_label)).setText(subInformation.getDisplayName());
                            // Defaults to the no-value text; a missing or non-numeric value throws
                            // inside the try and keeps this default.
                            String subInfoValue = getString(R.string.hardware_no_value);
                            try {
                                // Rounds to the nearest integer, so "21.6" becomes "22", before
                                // the text goes through the item's format string.
                                subInfoValue = String.valueOf((int) Math.round(Double.valueOf(device.getParametersMap().get(subInformation.getKey()).getValue())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ((TextView) subInformationItem.findViewById(R.id.text_information_value)).setText(String.format(subInformation.getValueFormat(), subInfoValue));
                            mContainerSubInformations.addView(subInformationItem);
                        }
                    }
                } else {
                    // Any non-null state other than ON hides the readings and shows either the
                    // switched-off text (OFF) or the offline text.
                    mAreaInformation.setVisibility(View.GONE);
                    mAlertDeviceStatus.setVisibility(View.VISIBLE);

                    if (mCanSetTemperature) {
                        updateCurrentTemperatureSetText(mNoValueText);
                    }

                    if (SmartHomeConstant.DeviceState.OFF == onLine) {
                        mTextDeviceStatus.setText(R.string.hardware_device_off);
                        mTextDeviceTip.setText(R.string.hardware_device_off_tip);
                    } else {
                        mTextDeviceStatus.setText(R.string.hardware_device_offline);
                        mTextDeviceTip.setText(R.string.hardware_device_offline_tip);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each button moves the progress by one step. With min 16, pressing plus at progress 8
        // sets 9 and schedules 25.
        int newValue = 0;
        int id = v.getId();
        if (id == R.id.button_set_temperature_minus) {
            newValue = mSeekBarSetTemperature.getProgress() - 1;
        } else if (id == R.id.button_set_temperature_plus) {
            newValue = mSeekBarSetTemperature.getProgress() + 1;
        } else {
            return;
        }
        // This programmatic change reaches onProgressChanged with fromUser false, which only
        // updates the text, so the debounce is started on the next line.
        mSeekBarSetTemperature.setProgress(newValue);
        setTemperatureDelay(newValue + mMinTemperatureSettingRange);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up once here and reused by every later update.
        View view = inflater.inflate(R.layout.hardware_fragment_main_temperature_control_device, container, false);

        mAreaInformation = view.findViewById(R.id.area_information);
        mAlertDeviceStatus = view.findViewById(R.id.alert_device_status);
        mButtonPower = (RelativeLayout) view.findViewById(R.id.button_power);
        mLabelMainData = (TextView) view.findViewById(R.id.label_main_data);
        mTextMainDataValue = (TextView) view.findViewById(R.id.text_main_data_value);
        mTextCurrentTemperatureSet = (TextView) view.findViewById(R.id.text_current_temperature_set);
        mSeekBarSetTemperature = (SeekBar) view.findViewById(R.id.seek_bar_set_temperature);
        mButtonSetTemperatureMinus = view.findViewById(R.id.button_set_temperature_minus);
        mButtonSetTemperaturePlus = view.findViewById(R.id.button_set_temperature_plus);
        mContainerIndicators = (LinearLayout) view.findViewById(R.id.container_indicators);
        mContainerSubInformations = (LinearLayout) view.findViewById(R.id.container_sub_informations);
        mTextDeviceStatus = (TextView) view.findViewById(R.id.text_device_status);
        mTextDeviceTip = (TextView) view.findViewById(R.id.text_device_tip);
        View areaTemperatureSetting = view.findViewById(R.id.area_temperature_setting);

        // Cached so the loading and off paths can clear the setting text without a resource
        // lookup.
        mNoValueText = getString(R.string.hardware_no_value);

        // Configuration comes from the factory, so the label is set before any data arrives.
        mLabelMainData.setText(mMainDataLabel);
        // The overlay fills the power button, and onTouch asks it whether a release point falls
        // inside its region.
        mPowerButtonClickRegion = new CircleRegionView(getContext());
        mPowerButtonClickRegion.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPowerButtonClickRegion.invalidate();
        mButtonPower.addView(mPowerButtonClickRegion);
        mButtonPower.setOnTouchListener(this);

        // Reads mModel directly because mControlModel is only assigned in onViewCreated; without a
        // close button, the button gets another background and no touch handling.
        if (mModel != null && mModel.getAirConditionerControlParam() != null && !mModel.getAirConditionerControlParam().isHasCloseBtn()) {
            mButtonPower.setBackgroundResource(R.drawable.hardware_combined_shape);
            mButtonPower.setOnTouchListener(null);
        }

        if (mCanSetTemperature) {
            areaTemperatureSetting.setVisibility(View.VISIBLE);
            // The number of steps is the span of the range: with 16 to 30, the bar runs from 0 to
            // 14.
            mSeekBarSetTemperature.setMax(mMaxTemperatureSettingRange - mMinTemperatureSettingRange);
            mSeekBarSetTemperature.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The text follows every progress change, but only drags by the user start the
                    // debounced send.
                    updateCurrentTemperatureSetText(String.valueOf(mMinTemperatureSettingRange + progress));
                    if (fromUser) {
                        setTemperatureDelay(progress + mMinTemperatureSettingRange);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            mButtonSetTemperatureMinus.setOnClickListener(this);
            mButtonSetTemperaturePlus.setOnClickListener(this);
        } else {
            // Without temperature control, the seek bar and buttons get no listeners, so the
            // debounce thread is never started.
            areaTemperatureSetting.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a finger lifted inside the circular region sends a command, so touches on the
        // button's corners are ignored.
        if (v.getId() == R.id.button_power) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (null != mPowerButtonClickRegion) {
                    int xInt = (int) event.getX();
                    int yInt = (int) event.getY();
                    if (mPowerButtonClickRegion.containsPoint(xInt, yInt)) {
                        // Toggles power: when the last known state is ON it sends "0", in any
                        // other state it sends "1".
                        sendCommand(new Param("powerStatus", null, SmartHomeConstant.DeviceState.ON == mCurrentDeviceState ? "0" : "1"));
                    }
                }
            }
        }
        // Returns true for every event so the button keeps getting the whole gesture and the
        // ACTION_UP arrives here.
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mModel != null) {
            // Stays null when no model was given; the null checks on mControlModel then fall back
            // to their default paths.
            mControlModel = mModel.getAirConditionerControlParam();
        }
    }

    /**
     * Builds a display-only fragment: temperature control is off, so the range keeps 0 to 100 and
     * the setting key stays null.
     */
    public static FragmentMain newFragmentPM25(String deviceId, String mainDataLabel, String mainDataKey, Map<String, String> indicatorKeys, List<SubInformation> subInformations, @NonNull ValueConverter listener, ControlModel model) {
        FragmentMain fragment = new FragmentMain();
        fragment.setDeviceId(deviceId);
        fragment.setCanSetTemperature(false);
        fragment.setMainDataLabel(mainDataLabel);
        fragment.setMainDataKey(mainDataKey);
        fragment.setIndicatorKeys(indicatorKeys);
        fragment.setSubInformations(subInformations);
        fragment.setValueListener(listener);
        fragment.setControlModel(model);
        return fragment;
    }

    /**
     * Note the parameter order: the maximum comes before the minimum.
     */
    public static FragmentMain newFragmentTemperature(String deviceId, int maxTemperatureSettingRange, int minTemperatureSettingRange,
                                                      String mainDataLabel, String mainDataKey, String temperatureSettingKey, Map<String, String> indicatorKeys,
                                                      List<SubInformation> subInformations, @NonNull ValueConverter listener, ControlModel model) {
        FragmentMain fragment = new FragmentMain();
        fragment.setDeviceId(deviceId);
        fragment.setCanSetTemperature(true);
        fragment.setMaxTemperatureSettingRange(maxTemperatureSettingRange);
        fragment.setMinTemperatureSettingRange(minTemperatureSettingRange);
        fragment.setMainDataLabel(mainDataLabel);
        fragment.setMainDataKey(mainDataKey);
        fragment.setTemperatureSettingKey(temperatureSettingKey);
        fragment.setIndicatorKeys(indicatorKeys);
        fragment.setSubInformations(subInformations);
        fragment.setValueListener(listener);
        fragment.setControlModel(model);
        return fragment;
    }

    /**
     * Waits until no new value has arrived for the given delay, then sends the temperature setting.
     */
    public class DelayedSetTemperatureTask extends Thread {
        /**
         * Countdown step in milliseconds; 400 ms of delay takes eight 50 ms sleeps.
         */
        public int interval = 50;
        public int initialDelay;
        /**
         * Counted down by run and restored to initialDelay by reset; the command goes out once it
         * reaches zero or below.
         */
        public int remainingDelay;
        public int value;
        public String settingKey;

        public DelayedSetTemperatureTask(int delay, String key, int v) {
            initialDelay = delay;
            remainingDelay = delay;
            settingKey = key;
            value = v;
        }

        /**
         * Restarts the full wait and replaces the value to send, so only the last value in a burst
         * is sent.
         */
        public void reset(int v) {
            remainingDelay = initialDelay;
            value = v;
        }

        @Override
        public void run() {
            // Raised for the whole countdown so dataUpdated leaves the slider and setting text
            // alone.
            mIsSettingTemperature = true;
            while (remainingDelay > 0) {
                SystemClock.sleep(interval);
                remainingDelay -= interval;
            }

            // The send is posted to the main thread because sendCommand shows a dialog; the value
            // goes through mValueListener together with the range minimum.
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    showProgress();
                    sendCommand(new Param(
                            settingKey,
                            null,
                            String.valueOf(mValueListener.convertValue(value, mMinTemperatureSettingRange))
                    ));
                }
            });

            // Cleared once the send has been posted, not when the server replies, so device
            // updates can move the slider again from then on.
            mIsSettingTemperature = false;
        }
    }

    /**
     * Shows the server's message when a control command is refused with result code 100403.
     */
    public void showMutexControlFail(final String message) {
        // Runs on the main thread so the toast can be shown; the message is parsed as a JSON
        // object.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                // Any parse or lookup exception is swallowed, so a failure message that is not
                // JSON shows nothing.
                try {
                    JSONObject jsonObject = JSON.parseObject(message);
                    if (jsonObject != null && jsonObject.containsKey("resultCode") && jsonObject.containsKey("resultInfo")) {
                        String resultCode = jsonObject.getString("resultCode");
                        if ("100403".equals(resultCode)) {
                            String resultInfo = jsonObject.getString("resultInfo");
                            // Skipped when the fragment is no longer attached to an activity.
                            if (getActivity() != null) {
                                ToastUtil2.showShortToast(getActivity(), resultInfo);
                            }
                        }
                    }

                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Supplied by the factory caller; it turns the chosen temperature, with the range minimum,
     * into the number that is sent.
     */
    public interface ValueConverter {
        int convertValue(int value, int minTemperatureSettingRange);
    }
}
