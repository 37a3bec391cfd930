/*
 * Fragment for a camera's standby (sleep) switch and a summary of its timed on/off schedule.
 * initViewsAndEvents reads the device id from the arguments, finds the bound device, and wires the
 * switch and the schedule row. Each onResume fetches the capability and profile again, sets the
 * switch without firing its listener, and formats the schedule text. Turning sleep on asks the
 * user to confirm first, while turning it off is sent at once. Either way,
 * changeCameraSwitchStatus sends 0 for sleep and 1 for awake, then updates the cached device
 * model. Tapping the schedule row opens the schedule list, and the next onResume shows any changes
 * made there.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.SelfCameraCapabilityModel;
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile;
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile.ScheduleRepeat;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraBasePreferenceFragment;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.CameraApiManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.ListUtils;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.util.Logger2;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelfCameraSleepPreferenceFragment extends CameraBasePreferenceFragment implements View.OnClickListener {

    /**
     * Tagged with the class's simple name; used for the standby request logs.
     */
    private Logger2 logger = Logger2.forTag(getClass().getSimpleName());

    private String mDeviceId;
    private String mFunctions;                                // 全功能集
    /**
     * Looked up by mDeviceId. Read for the offline check and written after a successful standby
     * change.
     */
    private BindedDeviceModel mDeviceModel;                   // 设备模型
    private SmartHomeDevice mSmartDevice;
    private TextView mTimeScheduleTitleTextView;              // 定时开关标题
    private SwitchButton mSwitch;
    private RelativeLayout mDeviceSleepLayout;              // 待机Layout
    private RelativeLayout mDeviceSleepTimeLayout;          // 待机时间Layout
    private TextView mTimeTextView;
    /**
     * With mHourMinSecondSdf, turns device times like "20:00:00" into "20:00" for display and for
     * the day/night preset match.
     */
    private SimpleDateFormat mHourMinSdf = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat mHourMinSecondSdf = new SimpleDateFormat("HH:mm:ss");

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onUserVisible() {
    }

    @Override
    public void onUserInvisible() {
    }

    @Override
    public View getLoadingTargetView(View contentView) {
        return null;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_self_device_time;
    }

    @Override
    public void initViewsAndEvents(View rootView) {
        Bundle arguments = getArguments();
        // The id arrives under "intent_key_src_id" and the function set under
        // "intent_all_function".
        mDeviceId = (String) arguments.get("intent_key_src_id");
        mFunctions = (String) arguments.get("intent_all_function");
        if (TextUtils.isEmpty(mDeviceId)) {
            finish();
        }

        mDeviceModel = DeviceManager.getInstance().findDeviceByMacId(mDeviceId);
        if (mDeviceModel == null) {
            finish();
        }
        initViews(rootView);
        initData();

    }


    private void initData() {
    }

    private void initViews(View rootView) {
        // Fuzzy lookup by the same id in the smart-home device list.
        mSmartDevice = SmartHomeDeviceManager.getInstance()
                .findDeviceByIdFuzzy(mDeviceId);
        mDeviceSleepLayout = (RelativeLayout) rootView.findViewById(R.id.rl_switch);
        mDeviceSleepTimeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_switch_timing);
        mTimeTextView = rootView.findViewById(R.id.tv_switch_timing);
        mTimeScheduleTitleTextView = rootView.findViewById(R.id.tv_switch_timing_schedule_title);

        mDeviceSleepLayout.setVisibility(View.VISIBLE);
        mDeviceSleepTimeLayout.setVisibility(View.VISIBLE);
        mSwitch = (SwitchButton) rootView.findViewById(R.id.cb_switch);
        mSwitch.setEnabled(true);
        // 待机时间设置
        mDeviceSleepTimeLayout.setVisibility(View.VISIBLE);
        mDeviceSleepTimeLayout.setOnClickListener(this::onClick);
        mTimeScheduleTitleTextView.setText(R.string.hardware_device_wake_up_schedule);


        // A checked switch means the device is on standby, so the value sent is the inverse:
        // checked sends 0, unchecked sends 1.
        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A device known to be offline cannot be changed. Setting the animation duration to 0
            // makes the switch jump back unchecked at once, and setCheckedNoEvent does this
            // without calling the listener again.
            if (mDeviceModel != null && mDeviceModel.getStatus() == DeviceStatus.offline) {
                mSwitch.setAnimationDuration(0);
                mSwitch.setCheckedNoEvent(false);
                showMsgToast(getString(R.string.hekanhu_setting_error));
                return;
            }

            // Only entering standby needs confirmation; leaving it is sent straight away.
            if (isChecked) {
                SmarthomeDialogs.showHikistorCommonDialog(getActivity(), getString(R.string.hardware_sd_sleep_dialog_tip),
                        getString(R.string.hardware_cancel),
                        getString(R.string.hardware_hemu_camera_sleep),
                        view -> {
                            // Cancel sets the switch back to unchecked (isChecked is true here)
                            // without firing this listener.
                            mSwitch.setCheckedNoEvent(!isChecked);
                        },
                        view -> {
                            // isChecked is always true inside this dialog, so this always sends 0
                            // (standby).
                            changeCameraSwitchStatus(isChecked ? 0 : 1);
                        }
                        , 1);
            } else {
                // isChecked is false here, so this always sends 1 (wake).
                changeCameraSwitchStatus(isChecked ? 0 : 1);
            }
        });
    }


    // 切换设备开关机状态
    private void changeCameraSwitchStatus(int status) {
        showLoading("");
        // The lifecycle transformer ties the subscription to this fragment's view.
        CameraApiManager.getInstance().switchCamera(mDeviceId, status)
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(this).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult basicResponse) {
                        hideLoading();
                        // The response code is a string; only "0" counts as success.
                        if (basicResponse.getCode().equals("0")) {
                            showMsgToast(R.string.hardware_set_success);
                            // Status 0 marks the camera as closed, and 1 marks it open.
                            // updateDevice stores the model so other screens see the new state.
                            mDeviceModel.setCameraClosed(status != 1);
                            DeviceManager.getInstance().updateDevice(mDeviceModel);
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        logger.info("设置设备待机状态 " + basicResponse.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.info("设置设备待机状态 " + e.getMessage());
                        hideLoading();
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 更新设备定时开关机状态
    private void updateDeviceSwitchSchedule(SelfCameraProfile.ChannelsBean.ChannelFirstBean.SwitchScheduleBean switchSchedule) {

        // With no schedule object, or with one switched off, the row shows the "not open" text.
        if (switchSchedule == null) {
            mTimeTextView.setText(R.string.hardware_sd_not_open);
            return;
        }
        // スイッチ時間帯がON状態なのか
        boolean isOn = switchSchedule.isOn();
        // スイッチ時間帯の開始時間
        String start = switchSchedule.getStart_time();
        // スイッチ時間帯の終了時間
        String shutdown = switchSchedule.getShutdown_time();
        //  スイッチ時間帯開始曜日
        List<String> startWeeks = switchSchedule.getRepeat();

        if (!isOn) {
            mTimeTextView.setText(R.string.hardware_sd_not_open);
        } else {
            // If the start time, end time or repeat list is missing, the row keeps its previous
            // text.
            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(shutdown) && startWeeks != null) {
                try {
                    Date startDate = mHourMinSecondSdf.parse(start);
                    Date shutdownDate = mHourMinSecondSdf.parse(shutdown);
                    start = mHourMinSdf.format(startDate);
                    // If parsing fails, the raw strings are kept, so the day/night presets below
                    // only match device times that parse as HH:mm:ss.
                    shutdown = mHourMinSdf.format(shutdownDate);
                } catch (Exception e) {

                }


                String repeat = getClockRepeatInfo(startWeeks);

                // A named preset needs all 7 days and these exact times. For example, 08:00 to
                // 20:00 every day shows the day-mode text instead of a time range.
                if (startWeeks.size() == 7 && "08:00".equals(start) && "20:00".equals(shutdown)) {
                    // 白天模式 start 08:00 | shutdown 20:00 | 7
                    mTimeTextView.setText(getString(R.string.hardware_sd_time_day));
                } else if (startWeeks.size() == 7 && "20:00".equals(start) && "08:00".equals(shutdown)) {
                    // 夜间模式 start 20:00 | shutdown 08:00 | 7
                    mTimeTextView.setText(getString(R.string.hardware_sd_time_night));
                } else {
                    // Comparing zero-padded "HH:mm" strings follows clock order. For
                    // "09:00"-"18:00", the end is later, so both times fall on the same day. For
                    // "22:00"-"06:00", the end is earlier, so the end is marked as the next day,
                    // and equal times are marked that way too.
                    if (shutdown.compareTo(start) > 0) {
                        //从小到大 今天
                        mTimeTextView.setText(start + "-" + shutdown + "\n" + repeat);
                    } else {
                        //跨天
                        mTimeTextView.setText(start + "-次日" + shutdown + "\n" + repeat);
                    }

                }
            }

        }
    }

    /***
     * @desc 获取重复情况下文本信息
     * @param startWeeks  重复星期模式
     */
    private String getClockRepeatInfo(List<String> startWeeks) {
        // An empty or null list means run once, 7 entries mean every day, and 5 entries without
        // Sat or Sun mean weekdays. Otherwise each known day value becomes its name, in list
        // order, and unknown values are dropped. The size checks count duplicate entries too.
        String clockRepeatStr = "";
        if (startWeeks == null || startWeeks.isEmpty()) {
            clockRepeatStr = getString(R.string.hardware_execute_only_once);
        } else if (startWeeks.size() == 7) {
            clockRepeatStr = getString(R.string.hekanhu_everyday);
        } else if (startWeeks.size() == 5 && !startWeeks.contains(ScheduleRepeat.Sat.getValue()) && !startWeeks.contains(ScheduleRepeat.Sun.getValue())) {
            clockRepeatStr = getString(R.string.hekanhu_weekdays);
        } else {
            List<String> stringList = new ArrayList<>();
            for (String repeatStr : startWeeks) {
                if (ScheduleRepeat.Mon.getValue().equals(repeatStr)) {
                    stringList.add(getString(R.string.hekanhu_monday));
                }
                if (ScheduleRepeat.Tue.getValue().equals(repeatStr)) {
                    stringList.add(getString(R.string.hekanhu_tuesday));
                }
                if (ScheduleRepeat.Wed.getValue().equals(repeatStr)) {
                    stringList.add(getString(R.string.hekanhu_wednesday));
                }
                if (ScheduleRepeat.Thu.getValue().equals(repeatStr)) {
                    stringList.add(getString(R.string.hekanhu_thursday));
                }
                if (ScheduleRepeat.Fri.getValue().equals(repeatStr)) {
                    stringList.add(getString(R.string.hekanhu_friday));
                }
                if (ScheduleRepeat.Sat.getValue().equals(repeatStr)) {
                    stringList.add(getString(R.string.hekanhu_saturday));
                }
                if (ScheduleRepeat.Sun.getValue().equals(repeatStr)) {
                    stringList.add(getString(R.string.hekanhu_sunday));
                }
            }

            clockRepeatStr = ListUtils.join(stringList, ",");
            // When the joined names contain "周", every "周" is replaced by a space and "每周 周" is
            // put in front, so the prefix appears only once.
            if (!TextUtils.isEmpty(clockRepeatStr) && clockRepeatStr.contains("周")) {
                clockRepeatStr = "每周 周" + clockRepeatStr.replace("周", " ");
            }
        }
        return clockRepeatStr;
    }

    @Override
    public void onResume() {
        // Runs on every resume, including returning from the schedule list, so the switch and
        // schedule text always reflect the latest profile.
        super.onResume();
        getStatusFromNewApi();
    }

    private void getStatusFromNewApi() {
        showLoading("");
        SelfCameraManager.getInstance().fetchCapabilityAndProfile(mDeviceId, new SelfCameraManager.BiCallback<SelfCameraCapabilityModel, SelfCameraProfile>() {
            @Override
            public void onSuccess(SelfCameraCapabilityModel selfCameraCapabilityModel, SelfCameraProfile selfCameraProfile) {
                hideLoading();

                // Without the first channel, neither the switch nor the schedule row is updated.
                if (selfCameraProfile == null || selfCameraProfile.getChannels() == null || selfCameraProfile.getChannels().getChannelFirstBean() == null) {
                    return;
                }
                //获取开关机对象
                SelfCameraProfile.ChannelsBean.ChannelFirstBean channelFirstBean = selfCameraProfile.getChannels().getChannelFirstBean();
                // The standby row appears only when the capability reports switch support;
                // otherwise it is hidden, but the schedule is still shown.
                if (selfCameraCapabilityModel != null && selfCameraCapabilityModel.isSwitchX()) {
                    mDeviceSleepLayout.setVisibility(View.VISIBLE);
                    // 开关表示待机，设备开机时不勾选
                    if (channelFirstBean.isOn() != null && channelFirstBean.isOn()) {
                        mSwitch.setCheckedNoEvent(false);
                    } else {
                        mSwitch.setCheckedNoEvent(true);
                    }
                } else {
                    mDeviceSleepLayout.setVisibility(View.GONE);
                }
                updateDeviceSwitchSchedule(channelFirstBean.getSwitch_schedule());
            }

            @Override
            public void fail(String msg) {
                hideLoading();
                showMsgToast(R.string.hekanhu_request_error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Opens the timed on/off list for this device; changes made there appear after onResume.
        if (view.getId() == R.id.rl_switch_timing) {
            SelfCameraTimeSwitchListActivity.Companion.start(getActivity(), mDeviceId);
        }
    }
}
