/*
 * Shows and edits a device's scheduled open and close clock. On create it loads the clock from
 * CameraCloudApi.getAwaitAlarm and fills the view. The user then picks times with DateTimeDialog
 * and repeat days with WeekDayListDialog, and the save button sends them with setAwaitAlarm. The
 * ori* fields snapshot the loaded state so that isClockEdited can ask before discarding changes on
 * back. initView must run before initData, because the load callback calls refreshUI on the views,
 * and every request is held in compositeDisposable until onDestroy.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.video.dialog.WeekDayListDialog;
import com.evrerel.universalapp.smarthome.util.ListUtils;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.smarthome.view.dialog.DateTimeDialog;
import com.evrerel.universalapp.util.Logger2;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceTimeSwitchActivity extends BaseActivity implements View.OnClickListener {
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    private TextView tvRight, tvTitle;
    private ImageView ivBack;
    private RelativeLayout rlCloseTime, rlOpenTime, rlRepeatInfo;
    private TextView tvCloseTime, tvOpenTime, tvRepeatInfo, tvFunctionName;
    /**
     * Defaults shown until a clock is loaded; with no loaded clock they differ from the empty ori*
     * snapshots, so isClockEdited reports a change.
     */
    private String openTimeStr = "20:00";
    private String closeTimeStr = "08:00";
    private String repeatInfoStr = "";
    private String alarmDayList = "";
    // 打开、关闭时间戳
    private long closeTime, openTime;
    private SwitchButton switchTimer;
    /**
     * 1 means the clock is on and 0 means off; it is set by the load, by the switch listener and
     * by the one-off rule, and is sent unchanged by setDeviceClock.
     */
    private int isOpen;

    private CompositeDisposable compositeDisposable;
    private String userId, macId;

    // 默认值
    private String oriOpenTimeStr = "";
    private String oriCloseTimeStr = "";
    private String oriRepeatInfoStr = "";
    /**
     * Filled only by a successful load with a clock entity; isClockEdited compares the live fields
     * against these.
     */
    private int oriIsOpen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_device_time_switch);

        initView();
        initData();
    }

    /**
     * userId and macId are read before getDeviceClock uses them, and compositeDisposable must
     * exist before getDeviceClock adds its subscription to it.
     */
    private void initData() {
        userId = BaseConfig.deviceToken;
        // The key matches the extra written by showActivity.
        macId = getIntent().getStringExtra("extra_device_id");

        compositeDisposable = new CompositeDisposable();
        getDeviceClock();
    }

    /**
     * Runs the request on the io scheduler and handles the result on the main thread. A non-zero
     * code leaves all fields untouched and skips refreshUI. A null entity still refreshes the
     * view, which then shows the defaults.
     */
    private void getDeviceClock() {
        showLoading("");
        compositeDisposable.add(ApiClient.create()
                .createService(CameraCloudApi.class)
                .getAwaitAlarm(userId, macId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceClockResult>() {
                    @Override
                    public void onNext(DeviceClockResult deviceClockResult) {
                        hideLoading();
                        if (deviceClockResult.getCode() == 0) {
                            DeviceClockEntity deviceClockEntity = deviceClockResult.getAlarmClock();
                            if (deviceClockEntity != null) {
                                // 初始化所有状态
                                closeTime = deviceClockEntity.getCloseTime();
                                openTime = deviceClockEntity.getOpenTime();
                                isOpen = deviceClockEntity.getIsOpen();

                                // Timestamps become display strings; the raw longs are kept for
                                // saving and for seeding the pickers.
                                openTimeStr = TimeFormatUtil.formatHourMinute(openTime);
                                closeTimeStr = TimeFormatUtil.formatHourMinute(closeTime);

                                // Snapshot taken right after loading, so isClockEdited is false
                                // until the user changes something.
                                oriIsOpen = isOpen;
                                oriOpenTimeStr = openTimeStr;
                                oriCloseTimeStr = closeTimeStr;

                                if (TextUtils.isEmpty(deviceClockEntity.getAlarmDayList())) {
                                    alarmDayList = "";
                                    repeatInfoStr = "";
                                    oriRepeatInfoStr = "";
                                    // With no repeat days the clock is a one-off, so the switch
                                    // shows on only if the clock is on and its close time falls on
                                    // today. The snapshot is overwritten below so this derived
                                    // value does not count as an edit.
                                    isOpen = (isOpen == 1 && DateUtils.isToday(closeTime)) ? 1 : 0;
                                    oriIsOpen = isOpen;
                                } else {
                                    // The raw comma list is kept for the save request and for
                                    // seeding WeekDayListDialog; only the derived label is shown
                                    // and compared.
                                    alarmDayList = deviceClockEntity.getAlarmDayList();
                                    repeatInfoStr = getClockRepeatInfo(deviceClockEntity.getAlarmDayList());
                                    oriRepeatInfoStr = repeatInfoStr;
                                }
                            }
                            // 刷新UI
                            refreshUI();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(e.toString());
                        hideLoading();
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Splits a comma list of day numbers, 1 for Monday through 7 for Sunday. Seven entries give
     * the everyday label on count alone. Five entries with neither "6" nor "7" give the weekdays
     * label. Otherwise each known number is mapped to its day name, unknown tokens are skipped,
     * and the names are joined with commas. For example "1,3,6" gives the Monday, Wednesday and
     * Saturday names.
     */
    private String getClockRepeatInfo(String alarmDayList) {
        String[] alarmDaysArray = alarmDayList.split(",");
        List<String> dayList = Arrays.asList(alarmDaysArray);
        if (dayList.size() == 7) {
            return getString(R.string.hekanhu_everyday);
        } else if (dayList.size() == 5 && !dayList.contains("6") && !dayList.contains("7")) {
            return getString(R.string.hekanhu_weekdays);
        } else {
            List<String> daysStrList = new ArrayList<>();
            for (String day : alarmDaysArray) {
                switch (day) {
                    case "1":
                        daysStrList.add(getString(R.string.hekanhu_monday));
                        break;
                    case "2":
                        daysStrList.add(getString(R.string.hekanhu_tuesday));
                        break;
                    case "3":
                        daysStrList.add(getString(R.string.hekanhu_wednesday));
                        break;
                    case "4":
                        daysStrList.add(getString(R.string.hekanhu_thursday));
                        break;
                    case "5":
                        daysStrList.add(getString(R.string.hekanhu_friday));
                        break;
                    case "6":
                        daysStrList.add(getString(R.string.hekanhu_saturday));
                        break;
                    case "7":
                        daysStrList.add(getString(R.string.hekanhu_sunday));
                        break;
                }
            }
            return ListUtils.join(daysStrList, ",");
        }
    }

    /**
     * Binds every view and routes clicks to onClick; the title, label and save text come from
     * resources.
     */
    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        ivBack = findViewById(R.id.iv_back);

        rlCloseTime = findViewById(R.id.rl_close_time);
        rlOpenTime = findViewById(R.id.rl_open_time);
        rlRepeatInfo = findViewById(R.id.rl_repeat_info);

        tvCloseTime = findViewById(R.id.tv_close_time);
        tvOpenTime = findViewById(R.id.tv_open_time);
        tvRepeatInfo = findViewById(R.id.tv_repeat_info);

        switchTimer = findViewById(R.id.switch_timer);
        tvFunctionName = findViewById(R.id.tv_function_name);

        tvRight.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        rlCloseTime.setOnClickListener(this);
        rlOpenTime.setOnClickListener(this);
        rlRepeatInfo.setOnClickListener(this);

        // Only user toggles reach this listener, because refreshUI uses setCheckedNoEvent and so
        // cannot overwrite isOpen.
        switchTimer.setOnCheckedChangeListener((buttonView, isChecked) -> isOpen = isChecked ? 1 : 0);

        tvTitle.setText(getString(R.string.hekanhu_device_time_switch));
        tvFunctionName.setText(getString(R.string.hekanhu_device_time_switch));
        tvRight.setText(getString(R.string.hekanhu_common_save));

        tvRight.setVisibility(View.VISIBLE);
    }

    /**
     * Pushes the current fields into the views; the pickers update their own TextViews directly
     * instead of calling this.
     */
    private void refreshUI() {
        switchTimer.setCheckedNoEvent(isOpen == 1);

        tvOpenTime.setText(openTimeStr);
        tvCloseTime.setText(closeTimeStr);
        tvRepeatInfo.setText(repeatInfoStr);
    }

    /**
     * Sends the current state. Code 0 closes the screen, code 3211 shows the time-interval
     * message, and any other code shows a retry message; in those last two cases the screen stays
     * open so the user can adjust.
     */
    private void setDeviceClock() {
        showLoading("");
        compositeDisposable.add(ApiClient.create()
                .createService(CameraCloudApi.class)
                .setAwaitAlarm(userId, macId, alarmDayList, openTime, closeTime, isOpen)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult innerBaseResult) {
                        hideLoading();
                        if (innerBaseResult.getCode() == 0) {
                            finish();
                        } else if (innerBaseResult.getCode() == 3211){
                            showToast(getString(R.string.hekanhu_time_interval_error));
                        } else {
                            showToast(getString(R.string.hekanhu_config_error_try_later));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Entry point; the device id travels under the extra key that initData reads.
     */
    public static void showActivity(Context context, String deviceID) {
        Intent intent = new Intent(context, DeviceTimeSwitchActivity.class);
        intent.putExtra("extra_device_id", deviceID);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_close_time) {
            // When no close timestamp exists (0), the picker is seeded by parsing the displayed
            // string instead. Either way the time is moved onto today before the dialog opens.
            DateTimeDialog.create(
                    this,
                    getTimeStampOfToday(closeTime == 0 ? TimeFormatUtil.parseClockMillis(closeTimeStr) : closeTime),
                    "singletime",
                    getString(R.string.hekanhu_common_cancel),
                    getString(R.string.hekanhu_common_confirm),
                    null,
                    (time) -> {
                        // Keeps the picked timestamp for saving and its formatted string for
                        // display and the edit check.
                        closeTime = time;
                        closeTimeStr = TimeFormatUtil.formatTimeOfDay(time);
                        tvCloseTime.setText(closeTimeStr);
                    }).show();
        } else if (id == R.id.rl_open_time) {
            DateTimeDialog.create(
                    this,
                    getTimeStampOfToday(openTime == 0 ? TimeFormatUtil.parseClockMillis(openTimeStr) : openTime),
                    "singletime",
                    getString(R.string.hekanhu_common_cancel),
                    getString(R.string.hekanhu_common_confirm),
                    null,
                    (time) -> {
                        openTime = time;
                        openTimeStr = TimeFormatUtil.formatTimeOfDay(time);
                        tvOpenTime.setText(openTimeStr);
                    }).show();
        } else if (id == R.id.rl_repeat_info) {
            // Seeded with the current day list; the callback replaces both the raw list and its
            // label.
            WeekDayListDialog weekDayListDialog = WeekDayListDialog.newInstance(alarmDayList);
            weekDayListDialog.setOnUserClickListener(daysStr -> {
                // 保存结果
                alarmDayList = daysStr;
                // 转换为文字显示
                repeatInfoStr = getClockRepeatInfo(alarmDayList);
                tvRepeatInfo.setText(repeatInfoStr);
            });
            // commitAllowingStateLoss lets the dialog be added even after the activity's state has
            // been saved, where commit would throw.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(weekDayListDialog, "WeekDayListDialog");
            transaction.commitAllowingStateLoss();
        } else if (id == R.id.tv_right) {
            setDeviceClock();
        } else if (id == R.id.iv_back) {
            handleExit();
        }
    }

    /**
     * Keeps the time-of-day offset and moves it onto today's start. For example, a time 8 hours
     * after the start of some past day returns today's start plus 8 hours, which is today at
     * 08:00.
     */
    public long getTimeStampOfToday(long time) {
        // 保留时分秒，日期换成今天
        return time - TimeFormatUtil.startOfDayMillis(time) + TimeFormatUtil.startOfDayMillis(System.currentTimeMillis());
    }

    /**
     * Compares display strings, so picking the same minute on a different day counts as unchanged,
     * and repeat days are compared by their label.
     */
    public boolean isClockEdited() {
        return !oriCloseTimeStr.equals(closeTimeStr)
                || oriIsOpen != isOpen
                || !oriOpenTimeStr.equals(openTimeStr)
                || !oriRepeatInfoStr.equals(repeatInfoStr);
    }

    /**
     * Asks for confirmation only when something differs from the snapshot; the dialog's confirm
     * action finishes the activity.
     */
    private void handleExit() {
        if (isClockEdited()) {
            CommonDialogs.createCommonDialog(
                    this,
                    getString(R.string.hekanhu_sure_to_abandon_modification),
                    "取消",
                    "确定",
                    null,
                    v -> finish())
                    .show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same edit check as the back icon.
        handleExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing drops any pending request callbacks so they cannot touch a destroyed activity.
        compositeDisposable.dispose();
    }
}
