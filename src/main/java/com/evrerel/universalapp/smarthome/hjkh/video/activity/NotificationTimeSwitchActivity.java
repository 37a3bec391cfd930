/*
 * Lets the user view and edit a device's push-notification time window: an on/off switch, an open
 * time, a close time and the weekdays it repeats on. The page loads the current setting from
 * CameraCloudApi.getPushAlarm, keeps it in plain fields, and copies it into the ori* fields so
 * isClockEdited can tell later whether anything changed. The switch, the time pickers and the
 * weekday dialog write straight into those fields, and Save sends them all through setPushAlarm
 * and closes the page on success. Back or the back icon asks for confirmation before throwing away
 * edits, and onDestroy cancels any request still running.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.voice.NotificationPermissionUtil;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.video.dialog.WeekDayListDialog;
import com.evrerel.universalapp.smarthome.util.ListUtils;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.smarthome.view.dialog.DateTimeDialog;
import com.evrerel.universalapp.util.Logger2;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 消息通知-时间开关
 */
public class NotificationTimeSwitchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared logger for this package; only the load error path writes to it.
     */
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private ImageView ivBack;
    private RelativeLayout rlCloseTime;
    private RelativeLayout rlOpenTime;
    private RelativeLayout rlRepeatInfo;
    private TextView tvCloseTime;
    private TextView tvOpenTime;
    private TextView tvRepeatInfo;
    private SwitchButton switchTimer;
    private TextView tvFunctionName;
    private TextView tvTitle;
    private TextView tvSave;
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;

    /**
     * Display defaults shown until the load replaces them; the ori* copies start empty, so until a
     * load fills them isClockEdited reports an edit.
     */
    private String openTimeStr = "20:00";
    private String closeTimeStr = "08:00";
    private String repeatInfoStr = "";

    /**
     * 1 means the window is on and 0 means off. This value is sent as is by setNotificationClock.
     */
    private int isOpen;
    /**
     * Close and open times are epoch milliseconds as returned by the server or picked in
     * DateTimeDialog; the matching *Str fields hold their display text.
     */
    private long closeTime;
    private long openTime;
    /**
     * Comma-separated day numbers from 1 to 7, with 6 and 7 treated as the weekend days. An empty
     * string means no repeat.
     */
    private String alarmDayList = "";

    private String userId;
    private String macId;

    // 原始数据
    private String oriOpenTimeStr = "";
    /**
     * Snapshot of the loaded values. isClockEdited compares the display strings, not the
     * millisecond values, so picking a different moment with the same text counts as unchanged.
     */
    private String oriCloseTimeStr = "";
    private int oriIsOpen;
    private String oriRepeatInfoStr = "";

    /**
     * 星期
     */
    private String getClockRepeatInfo(String dayList) {
        // Turns a day list into display text by counting its entries, so it assumes each day
        // appears once. Seven entries give the every-day string. Five entries with neither 6 nor 7
        // give the weekdays string. Otherwise each known number maps to a day name and unknown
        // ones are skipped; for example "1,3" becomes Monday and Wednesday joined by a comma. An
        // empty input splits into one empty entry, matches no case, and yields the join of an
        // empty list.
        String[] split = dayList.split(",");
        List<String> dayArray = Arrays.asList(split);
        if (dayArray.size() == 7) {
            return getString(R.string.hekanhu_everyday);
        } else if (dayArray.size() == 5 && !dayArray.contains("6") && !dayArray.contains("7")) {
            return getString(R.string.hekanhu_weekdays);
        } else {
            List<String> result = new ArrayList<>();
            for (String day : split) {
                switch(day) {
                    case "1":
                        result.add(getString(R.string.hekanhu_monday));
                        break;
                    case "2":
                        result.add(getString(R.string.hekanhu_tuesday));
                        break;
                    case "3":
                        result.add( getString(R.string.hekanhu_wednesday));
                        break;
                    case "4":
                        result.add( getString(R.string.hekanhu_thursday));
                        break;
                    case "5":
                        result.add( getString(R.string.hekanhu_friday));
                        break;
                    case "6":
                        result.add( getString(R.string.hekanhu_saturday));

                        break;
                    case "7":
                        result.add(getString(R.string.hekanhu_sunday));
                        break;
                }
            }
            return ListUtils.joinWithSeparator(result, ",");
        }
    }

    /**
     * 获取消息提醒时间开关
     */
    private void getNotificationClock() {
        showLoading("");
        // Runs the request on the io scheduler and delivers the result on the main thread, because
        // onNext writes fields and views. The disposable is kept so onDestroy can cancel it.
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).getPushAlarm(userId, macId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceClockResult>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the defaults stay on screen and the ori* fields stay empty.
                        Logger.debug(e.toString());
                        hideLoading();
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onNext(DeviceClockResult deviceClockResult) {
                        hideLoading();
                        // Only code 0 is applied. Any other code hides the loading view and leaves
                        // the defaults untouched, with no message and no refresh.
                        if (deviceClockResult.getCode() == 0) {
                            DeviceClockEntity alarmClock = deviceClockResult.getAlarmClock();
                            // A null clock still triggers refreshUI, which then shows the
                            // defaults.
                            if (alarmClock != null) {
                                closeTime = alarmClock.getCloseTime();
                                openTime = alarmClock.getOpenTime();
                                isOpen = alarmClock.getIsOpen();
                                // Each field is set first and then copied into its ori* twin, so a
                                // freshly loaded page reports no edits.
                                openTimeStr = TimeFormatUtil.formatHourMinute(openTime);
                                closeTimeStr = TimeFormatUtil.formatHourMinute(closeTime);

                                oriIsOpen = isOpen;
                                oriOpenTimeStr = openTimeStr;
                                oriCloseTimeStr = closeTimeStr;
                                if (TextUtils.isEmpty(alarmClock.getAlarmDayList())) {
                                    repeatInfoStr = "";
                                    oriRepeatInfoStr = "";
                                    alarmDayList = "";
                                    // With no repeat days the setting counts as on only if it is
                                    // on and its close time falls on today. oriIsOpen is reset
                                    // too, so this derived state is not treated as an edit.
                                    isOpen = (isOpen == 1 && DateUtils.isToday(closeTime)) ? 1 : 0;
                                    oriIsOpen = isOpen;
                                } else {
                                    // The raw list is kept for the weekday dialog and for saving;
                                    // the ori copy holds the formatted text, which is what
                                    // isClockEdited compares.
                                    alarmDayList = alarmClock.getAlarmDayList();
                                    repeatInfoStr = getClockRepeatInfo(alarmClock.getAlarmDayList());
                                    oriRepeatInfoStr = repeatInfoStr;
                                }

                            }
                            // Must run after initView, because refreshUI writes to the views.
                            refreshUI();
                        }
                    }
                }));
    }

    private void handleExit() {
        // With no edits the page closes at once. Otherwise a dialog asks first, and only its
        // confirm button finishes the page; its cancel listener is null.
        if (isClockEdited()) {
            CommonDialogs.createCommonDialog(this, getString(R.string.hekanhu_sure_to_abandon_modification), "取消", "确定", null, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show();
        } else {
            finish();
        }

    }

    private void initData() {
        // The user id comes from the global device token, and the device id comes from the extra
        // written by showActivity.
        userId = BaseConfig.deviceToken;
        macId = getIntent().getStringExtra("extra_device_id");
        // Created before the load starts, because getNotificationClock adds its subscription to
        // it.
        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

        getNotificationClock();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);

        tvSave = findViewById(R.id.tv_right);
        ivBack =  findViewById(R.id.iv_back);
        rlCloseTime = (RelativeLayout) findViewById(R.id.rl_close_time);
        rlOpenTime = (RelativeLayout) findViewById(R.id.rl_open_time);
        rlRepeatInfo = (RelativeLayout) findViewById(R.id.rl_repeat_info);

        tvCloseTime = (TextView) findViewById(R.id.tv_close_time);
        tvOpenTime = (TextView) findViewById(R.id.tv_open_time);
        tvRepeatInfo = (TextView) findViewById(R.id.tv_repeat_info);

        switchTimer = (SwitchButton) findViewById(R.id.switch_timer);

        tvFunctionName = (TextView) findViewById(R.id.tv_function_name);

        tvSave.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlCloseTime.setOnClickListener(this);
        rlOpenTime.setOnClickListener(this);
        rlRepeatInfo.setOnClickListener(this);
        // Fires only on user taps, because refreshUI uses setCheckedNoEvent. Turning the switch on
        // sets isOpen even when notifications are blocked. In that case a dialog can open the
        // app's notification settings.
        switchTimer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //打开
                    isOpen = 1;
                    if (!NotificationPermissionUtil.isNotificationEnabled(NotificationTimeSwitchActivity.this)) {
                        CommonDialogs.createCommonDialog(NotificationTimeSwitchActivity.this, getString(R.string.hekanhu_open_notification_permission), "确定", "前往设置", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                // Both the app_package/app_uid pair and the platform's
                                // android.provider.extra.APP_PACKAGE key are set, so the settings
                                // screen can find the app under either convention.
                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                intent.putExtra("app_package", getPackageName());
                                intent.putExtra("app_uid", getApplicationInfo().uid);
                                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                                startActivity(intent);
                            }
                        }).show();
                    }
                } else {
                    //关闭
                    isOpen = 0;
                }
            }
        });

        tvTitle.setText(getString(R.string.hekanhu_notification_time_switch));
        tvFunctionName.setText(getString(R.string.hekanhu_notification_time_switch));
        tvSave.setText(getString(R.string.hekanhu_common_save));
        tvSave.setVisibility(View.VISIBLE);
    }

    private void refreshUI() {
        // setCheckedNoEvent updates the switch without calling the change listener, so loading
        // data neither shows the permission dialog nor counts as a toggle.
        switchTimer.setCheckedNoEvent(isOpen == 1);
        tvOpenTime.setText(openTimeStr);
        tvCloseTime.setText(closeTimeStr);
        tvRepeatInfo.setText(repeatInfoStr);
    }

    /**
     * 设置消息提醒时间开关。
     */
    private void setNotificationClock() {
        showLoading("");
        // Sends the current field values, edited or not. The request goes out as soon as Save is
        // tapped, with no local check that the close time is later than the open time.
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).setPushAlarm(userId, macId, alarmDayList, openTime, closeTime, isOpen)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onNext(InnerBaseResult setDeviceClockResult) {
                        hideLoading();
                        // Only code 0 closes the page. 3211 and 3212 get their own toasts, and
                        // every other code gets a generic retry message while the page stays open
                        // for more edits.
                        if (setDeviceClockResult.getCode() == 0) {
                            finish();
                        } else if (setDeviceClockResult.getCode() == 3211) {
                            showToast(getString(R.string.hekanhu_time_interval_error));
                        } else if (setDeviceClockResult.getCode() == 3212) {
                            // 间隔闹钟的结束时间要晚于开始时间
                            showToast(getString(R.string.hekanhu_close_time_should_be_later));
                        } else {
                            showToast(getString(R.string.hekanhu_config_error_try_later));
                        }
                    }
                }));

    }

    /**
     * Entry point: the device id is passed under the key that initData reads back.
     */
    public static void showActivity(Context from, String deviceId) {
        Intent intent = new Intent(from, NotificationTimeSwitchActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        from.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_notification_time_switch);

        // initView must run before initData, because the load's callback calls refreshUI on these
        // views.
        initView();
        initData();

    }

    /**
     * Moves a stored moment onto today's date while keeping its time of day. The offset from the
     * start of its own day, as given by TimeFormatUtil.startOfDayMillis, is added to the start of
     * today. For example, a stamp 8 hours past its day start becomes today's start plus 8 hours.
     */
    public long getTimeStampOfToday(long timeStamp) {
        long startOfTime = TimeFormatUtil.startOfDayMillis(timeStamp);
        long startOfTodayTime = TimeFormatUtil.startOfDayMillis(System.currentTimeMillis());
        return timeStamp - startOfTime + startOfTodayTime;
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();

        if (i == R.id.rl_repeat_info) {
            // The dialog opens with the current day list. Its result replaces both the raw list
            // and the display text, so isClockEdited sees the change.
            WeekDayListDialog weekDayListDialog = WeekDayListDialog.newInstance(alarmDayList);
            weekDayListDialog.setOnUserClickListener(new WeekDayListDialog.DaysListener() {
                @Override
                public void onDaysConfirmed(String daysList) {
                    alarmDayList = daysList;
                    repeatInfoStr = getClockRepeatInfo(alarmDayList);
                    tvRepeatInfo.setText(repeatInfoStr);
                }
            });
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(weekDayListDialog, "WeekDayListDialog");
            // commitAllowingStateLoss lets the dialog be added even after the activity's state has
            // been saved, without throwing.
            fragmentTransaction.commitAllowingStateLoss();
        } else if (i == R.id.rl_open_time) {
            // The picker opens at today's date with the stored time of day. The picked stamp is
            // stored as is and shown with formatTimeOfDay.
            long timeStampOfToday = getTimeStampOfToday(openTime);
            DateTimeDialog.create(this, timeStampOfToday, "singletime", getString(R.string.hekanhu_common_cancel), getString(R.string.hekanhu_common_confirm), null, new DateTimeDialog.OnDateTimeSelectListener() {
                @Override
                public void onDateTimeSelected(long timeStamp) {
                    openTime = timeStamp;
                    openTimeStr = TimeFormatUtil.formatTimeOfDay(openTime);
                    tvOpenTime.setText(openTimeStr);
                }
            }).show();
        } else if (i == R.id.rl_close_time) {
            long timeStampOfToday = getTimeStampOfToday(closeTime);
            DateTimeDialog.create(this, timeStampOfToday, "singletime", getString(R.string.hekanhu_common_cancel), getString(R.string.hekanhu_common_confirm), null, new DateTimeDialog.OnDateTimeSelectListener() {
                @Override
                public void onDateTimeSelected(long timeStamp) {
                    closeTime = timeStamp;
                    closeTimeStr = TimeFormatUtil.formatTimeOfDay(closeTime);
                    tvCloseTime.setText(closeTimeStr);
                }
            }).show();
        } else if (i == R.id.tv_right) {
            // The tv_right view is the Save button set up in initView.
            setNotificationClock();
        } else if (i == R.id.iv_back) {
            handleExit();
        }
    }

    public boolean isClockEdited() {
        // True if any displayed value or the on/off flag differs from the snapshot taken at load.
        return !oriCloseTimeStr.equals(closeTimeStr) || oriIsOpen != isOpen || !oriOpenTimeStr.equals(openTimeStr) || !oriRepeatInfoStr.equals(repeatInfoStr);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any load or save still running, so callbacks do not touch a finished activity.
        compositeDisposable.dispose();
    }
}
