/*
 * Shows a camera's sleep switch and its scheduled-sleep row, and writes switch changes back to the
 * camera. The arguments give the source id and a capability string, and if no camera is known for
 * that id the host activity is finished. Each onResume re-reads the camera and fetches its
 * extended settings in a callback. initCameraSetting then decides which rows show, sets the switch
 * without firing its listener, and renders the first schedule entry. Turning the switch on asks
 * for confirmation before writing Status 0, while turning it off writes Status 1 at once; either
 * way a success updates the cached device status and a failure restores the switch.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraValueAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.SdCameraSwitchSchedule;
import com.evrerel.universalapp.smarthome.control.camera.model.SdCameraSwitchScheduleValue;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.camera.manager.CameraCapabilityChecker;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.JsonUtil2;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.util.Logger2;
import com.kyleduo.switchbutton.SwitchButton;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.ICameraInfo;

import java.util.List;
import java.util.Map;

public class CameraDeviceSleepFragment extends ZBaseFragment2 implements View.OnClickListener {
    private Logger2 logger = Logger2.create(CameraDeviceSleepFragment.class.getSimpleName());
    private RelativeLayout mDeviceSleepLayout;
    private RelativeLayout mDeviceSleepTimeLayout;
    private SwitchButton mSwitch;
    private TextView mTimeTextView;
    /**
     * Found by source id in initViewsAndEvents and replaced on every onResume. If either lookup
     * yields null, the screen is finished.
     */
    private CameraInfo mCameraInfo;
    private SmartHomeDevice mSmartDevice;
    private String mSrcId;
    /**
     * Set from the playback argument. When true, the sleep row still shows but its switch is
     * disabled.
     */
    private boolean isPlayback;
    /**
     * Capability string passed to CameraCapabilityChecker, which decides whether the sleep and
     * timing rows appear.
     */
    private String mFunctions;

    @Override
    public View getLoadingTargetView(View view) {
        return null;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_sd_device_time;
    }

    @Override
    public void initViewsAndEvents(View view) {
        Bundle bundle = getArguments();
        mSrcId = (String) bundle.get("intent_key_src_id");
        mFunctions = (String) bundle.get("intent_all_function");

        // An empty source id, or one with no known camera, ends the screen before any view is
        // bound. The listeners can therefore rely on mSrcId being set.
        if (TextUtils.isEmpty(mSrcId) || ((mCameraInfo = SDIotManager.getInstance().findCameraBySrcId(mSrcId)) == null)) {
            getActivity().finish();
            return;
        }

        isPlayback = bundle.getBoolean("intent_key_playback", false);

        initViews(view);
        initData();
    }

    private void initViews(View view) {
        mSmartDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mCameraInfo.getSerialNumber());

        mDeviceSleepLayout = (RelativeLayout) view.findViewById(R.id.rl_switch);
        mDeviceSleepTimeLayout = (RelativeLayout) view.findViewById(R.id.rl_switch_timing);
        mTimeTextView = (TextView) view.findViewById(R.id.tv_switch_timing);
        mSwitch = (SwitchButton) view.findViewById(R.id.cb_switch);

        // Only the timing row is registered here. The sleep row is driven entirely by the switch
        // listener.
        mDeviceSleepTimeLayout.setOnClickListener(this);

        // Every user toggle passes through this listener. Programmatic updates use
        // setCheckedNoEvent, so they do not re-enter it or send a write.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // An offline camera cannot take the setting. The switch is forced off with no
                // animation, and a toast explains why.
                if (mCameraInfo != null && !mCameraInfo.isOnline()) {
                    mSwitch.setAnimationDuration(0);
                    mSwitch.setCheckedNoEvent(false);
                    showMsgToast(getString(R.string.hekanhu_setting_error));
                    return;
                }

                // Restricted packages do not support sleep, so the switch is reset to off in the
                // same way.
                if (SDIotManager.getInstance().isRestrictedPackage(mSrcId)) {
                    mSwitch.setAnimationDuration(0);
                    mSwitch.setCheckedNoEvent(false);
                    showMsgToast(getString(R.string.hardware_not_support_sleep));
                    return;
                }

                // Turning sleep on needs confirmation: cancel puts the switch back, and confirm
                // sends the write.
                if (isChecked) {
                    SmarthomeDialogs.showHikistorCommonDialog(getActivity(),
                            getString(R.string.hardware_sd_sleep_dialog_tip),
                            getString(R.string.hardware_cancel),
                            getString(R.string.hardware_hemu_camera_sleep),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    revertSwitch(isChecked, view);
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    enableSleep(view);
                                }
                            },
                            1);
                } else {
                    // Turning sleep off is written at once with Status value 1, the value
                    // setSwitch shows as off.
                    String attr1Val = CameraValueAttributeEntity.newValue(1).toJsonString();
                    SDIotManager.getInstance().setCameraAttribute(CameraDeviceSleepFragment.this,
                                    mSrcId,
                                    SettingAttributeModel.AttributeId_Status.getId(),
                                    attr1Val,
                                    new CameraPreferenceCallback<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            disableSleep1();
                                        }

                                        @Override
                                        public void fail(int errorCode, String operationResult) {
                                            // The camera stays asleep, so the switch shows on again.
                                            mSwitch.setCheckedNoEvent(true);
                                            showMsgToast(getString(R.string.hardware_set_failed));
                                        }
                                    });
                }
            }

            // Restores the state from before the user's toggle; this dialog only opens when
            // isChecked is true, so the switch goes back to off.
            private void revertSwitch(boolean isChecked, View view) {
                mSwitch.setCheckedNoEvent(!isChecked);
            }

            private void enableSleep(View view) {
                // Status 0 puts the camera to sleep, and setSwitch shows any value other than 1 as
                // on.
                String attrSleepVal = CameraValueAttributeEntity.newValue(0).toJsonString();
                SDIotManager.getInstance().setCameraAttribute(CameraDeviceSleepFragment.this,
                        mSrcId,
                        SettingAttributeModel.AttributeId_Status.getId(),
                        attrSleepVal,
                        new CameraPreferenceCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                // On success only the cached camera info changes, to status 4,
                                // since the switch already shows on.
                                ICameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(mSrcId);
                                if (cameraInfo != null) {
                                    cameraInfo.setDeviceStatus(4);
                                }
                            }

                            @Override
                            public void fail(int errorCode, String operationResult) {
                                // The camera stays awake, so the switch shows off again.
                                mSwitch.setCheckedNoEvent(false);
                                showMsgToast(getString(R.string.hardware_set_failed));
                            }
                        });
            }

            private void disableSleep1() {
                // Marks the cached camera info with status 1 once the wake-up write has succeeded.
                ICameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(mSrcId);
                if (cameraInfo != null) {
                    cameraInfo.setDeviceStatus(1);
                }
            }
        });
    }

    private void initData() {
    }

    @Override
    public void onClick(View view) {
        // Opens the schedule list for the same source id. Returning from it triggers onResume,
        // which reloads the timing text.
        if (view.getId() == R.id.rl_switch_timing) {
            CameraTimeSwitchListActivity.showActivity(getActivity(), mSrcId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the camera on every resume so the rows reflect its current state. A missing
        // camera closes the screen.
        mCameraInfo = SDIotManager.getInstance().getCameraInfo(mSrcId);
        if (mCameraInfo == null) {
            getActivity().finish();
            return;
        }
        // The settings arrive in a callback as a map keyed by attribute id. initCameraSetting
        // reads the Status and ScheduleTurnOff entries from it.
        SDIotManager.getInstance().getSettingExtends(mSrcId, new CLCallback<Map<Integer, String>>() {
            @Override
            public void onResponse(Map<Integer, String> data) {
                initCameraSetting(data);
            }
        });
    }


    private void initCameraSetting(Map<Integer, String> data) {
        // A null map, or a camera lost since resume, leaves both rows as they were.
        if (mCameraInfo == null || data == null) {
            return;
        }

        // 休眠
        if (CameraCapabilityChecker.isVisibleDeviceSleep(mCameraInfo, mFunctions)) {
            mDeviceSleepLayout.setVisibility(View.VISIBLE);

            // During playback the switch is dimmed and disabled but still shows the camera's
            // current state.
            if (isPlayback) {
                ViewUtils.setViewEnabledWithAlpha(mSwitch, false);
            } else {
                ViewUtils.setViewEnabledWithAlpha(mSwitch, true);
            }

            // For example, a Status value of 1 shows the switch off, and 0 shows it on.
            setSwitch(CameraValueAttributeEntity.getValueFromJson(data.get(SettingAttributeModel.AttributeId_Status.getId())));
        } else {
            mDeviceSleepLayout.setVisibility(View.GONE);
        }

        // Any exception in the timing block is logged and leaves the timing text unchanged; this
        // includes a missing ScheduleTurnOff value, which parses to null, and malformed JSON.
        try {
            // 定时
            if (CameraCapabilityChecker.isVisibleDeviceTime(mCameraInfo, mFunctions)) {
                // Restricted packages hide the timing row even when the capability check allows
                // it.
                if (SDIotManager.getInstance().isRestrictedPackage(mSrcId)) {
                    mDeviceSleepTimeLayout.setVisibility(View.GONE);
                } else {
                    mDeviceSleepTimeLayout.setVisibility(View.VISIBLE);
                    SdCameraSwitchSchedule schedule = JsonUtil2.GsonHolder.getGson().fromJson(data.get(SettingAttributeModel.AttributeId_ScheduleTurnOff.getId()), SdCameraSwitchSchedule.class);
                    List<SdCameraSwitchScheduleValue> schList = schedule.getSch();
                    // The schedule counts as set only when it has at least one entry, the
                    // schedule's own sta is non-zero and the first entry's sta is non-zero. Only
                    // that first entry is ever shown.
                    if (schList != null && schList.size() != 0 && schedule.getSta() != 0) {
                        SdCameraSwitchScheduleValue schValue = schList.get(0);

                        if (schValue.getSta() != 0) {
                            refreshDeviceTime(schValue);
                        } else {
                            mTimeTextView.setText(R.string.hardware_sd_not_open);
                        }
                    } else {
                        mTimeTextView.setText(R.string.hardware_sd_not_open);
                    }
                }
            } else {
                mDeviceSleepTimeLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            logger.error("[initCameraSetting]parse error => " + e.getMessage());
        }
    }

    /**
     * Renders one schedule entry either as a preset day or night label or as a time range followed
     * by its repeat text.
     */
    private void refreshDeviceTime(SdCameraSwitchScheduleValue v) {
        int week = v.getWk();
        int rpt = v.getRpt();
        // The repeat text is built from the entry's rpt and wk values. The two preset labels match
        // it against the "everyday" string.
        String repeat = CameraDeviceUtils.buildRepeatText(getActivity(), rpt, week);

        // Start and end arrive in seconds and are scaled to milliseconds for formatHourMinute.
        long startTime = v.getStart() * 1000;
        long endTime = v.getEnd() * 1000;

        String startTimeStr = TimeFormatUtil.formatHourMinute(startTime);
        String endTimeStr = TimeFormatUtil.formatHourMinute(endTime);
        logger.info("updateSetting# startTimeStr:" + startTimeStr + ", endTimeStr:" + endTimeStr);
        // Example: start 20:00, end 08:00, repeating every day, shows the night label; start
        // 08:00, end 20:00, every day, shows the day label.
        if ("08:00".equalsIgnoreCase(endTimeStr) && "20:00".equalsIgnoreCase(startTimeStr)
                && getString(R.string.everyday).equalsIgnoreCase(repeat)) {
            mTimeTextView.setText(getString(R.string.hardware_sd_time_night));
        } else if (endTimeStr.equals("20:00") && startTimeStr.equals("08:00")
                && getString(R.string.everyday).equalsIgnoreCase(repeat)) {
            mTimeTextView.setText(getString(R.string.hardware_sd_time_day));
        } else {
            // For zero-padded times, string order is clock order. Start 09:00 and end 17:30 give a
            // same-day range, while start 22:30 and end 06:00 compare lower and get the next-day
            // marker before the end time.
            if (endTimeStr.compareTo(startTimeStr) > 0) {
                mTimeTextView.setText(startTimeStr + " - " + endTimeStr + "\n" + repeat);
            } else {
                mTimeTextView.setText(startTimeStr + " - " + "次日" + endTimeStr + "\n" + repeat);
            }
        }
    }

    private void setSwitch(int switchVal) {
        if (mSwitch != null) {
            // Only 1 maps to off; 0 and every other value show the switch on. Because
            // setCheckedNoEvent is used, this never triggers a write.
            mSwitch.setCheckedNoEvent(switchVal == 1 ? false : true);
        }
    }

    @Override
    public void onFirstUserVisible() {
    }

    @Override
    public void onUserVisible() {
    }

    @Override
    public void onUserInvisible() {
    }
}
