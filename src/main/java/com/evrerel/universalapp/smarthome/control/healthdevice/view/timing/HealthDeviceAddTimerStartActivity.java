/*
 * Lets the user pick a time and a set of weekdays for a device timer, then sends it to the cloud
 * timing service, either as a new task or as a schedule change to an existing one.
 * initViewsAndEvents picks the mode from the launch intent, then binds views, seeds the screen and
 * attaches listeners, in that order. The hour and minute fields and the weekdayResult bit mask are
 * the shared state: wheel callbacks and checkbox clicks update them, and createTimingTask turns
 * them into a cron string on save. A successful request returns RESULT_OK and closes the screen; a
 * failure shows a toast and keeps it open.
 */
package com.evrerel.universalapp.smarthome.control.healthdevice.view.timing;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.http.manager.SmTimingManager;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.rule.helper.CronFormatter;
import com.evrerel.universalapp.smarthome.view.WheelHourPicker;
import com.evrerel.universalapp.smarthome.view.WheelMinutePicker;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.Date;

public class HealthDeviceAddTimerStartActivity extends ZBaseActivity implements View.OnClickListener {
    public static final int REQUEST_FOR_TIMER_START = 9863;
    private static final String TAG = "HealthDeviceAddTimer";
    /**
     * Hour of day (0–23) sent on save. It comes from the hour wheel, from the existing cron in
     * edit mode, or from the current time in create mode.
     */
    public int hour = 0;
    public int minute = 0;
    /**
     * Either "create" or "edit". It chooses the title shown and whether save adds a new task or
     * modifies emergencyTask.
     */
    public String type = "create";
    /**
     * The task being edited. It is only assigned in edit mode, so code that reads it must first be
     * on the "edit" path.
     */
    public SmTimingEntity emergencyTask;
    private CheckBox mSundayCheckBox;
    private CheckBox mMondayCheckBox;
    private CheckBox mTuesdayCheckBox;
    private CheckBox mWednesdayCheckBox;
    private CheckBox mThursdayCheckBox;
    private CheckBox mFridayCheckBox;
    private CheckBox mSaturdayCheckBox;
    private WheelHourPicker hourPicker;
    private WheelMinutePicker minutePicker;
    private TextView executeInfoTv;
    private TextView titleNameTv;
    private ImageView goBackIv;
    private TextView saveTv;
    private String deviceId;
    private int mDeviceTypeId;
    private String mDeviceType;
    /**
     * Bit mask of checked weekdays, from bit 0 for Sunday to bit 6 for Saturday, so Monday plus
     * Wednesday gives 2 + 8 = 10. Zero means no repeat day, and save then builds a one-time
     * schedule.
     */
    private int weekdayResult = 0;

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_health_add_timer_start;
    }

    /**
     * The mode depends only on whether a "type" extra is present; its value is ignored. In edit
     * mode the device type fields keep their defaults, because only the create request reads them.
     * The three setup calls must stay in this order: initViews and setUpListeners both use views
     * that findViews looks up.
     */
    @Override
    public void initViewsAndEvents() {
        if (getIntent().hasExtra("type")) {
            type = "edit";
            emergencyTask = (SmTimingEntity) getIntent().getSerializableExtra("emergencyInfo");
            deviceId = emergencyTask.getDeviceId();
        } else {
            type = "create";
            deviceId = getIntent().getStringExtra("device.id");
            mDeviceTypeId = getIntent().getIntExtra("device.type.id", -1);
            mDeviceType = getIntent().getStringExtra("device.type");
        }
        findViews();

        initViews();

        setUpListeners();
    }

    /**
     * Finishing without calling setResult leaves the caller with the default canceled result, so
     * only a successful save reports RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * CompoundButton toggles its state before the click listener runs, so isChecked() already
     * holds the new state. Each index passed on matches the day's bit in weekdayResult, from
     * Sunday 0 to Saturday 6.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_return_back_iv) {
            this.onBackPressed();
        } else if (id == R.id.toolbar_save_edit_tv) {
            createTimingTask();
        } else if (id == R.id.clock_sunday_cb) {
            onWeekCheckChange(0, mSundayCheckBox.isChecked());
        } else if (id == R.id.clock_monday_cb) {
            onWeekCheckChange(1, mMondayCheckBox.isChecked());
        } else if (id == R.id.clock_tuesday_cb) {
            onWeekCheckChange(2, mTuesdayCheckBox.isChecked());
        } else if (id == R.id.clock_wednesday_cb) {
            onWeekCheckChange(3, mWednesdayCheckBox.isChecked());
        } else if (id == R.id.clock_thursday_cb) {
            onWeekCheckChange(4, mThursdayCheckBox.isChecked());
        } else if (id == R.id.clock_friday_cb) {
            onWeekCheckChange(5, mFridayCheckBox.isChecked());
        } else if (id == R.id.clock_saturday_cb) {
            onWeekCheckChange(6, mSaturdayCheckBox.isChecked());
        }
    }


    /**
     * Builds the schedule from hour, minute and weekdayResult, then prepares a create or modify
     * request. Nothing is sent until the subscribe call at the end.
     */
    private void createTimingTask() {
        Observable observable;
        ResponseObserver<SmBaseEntity> responseObserver;
        String schedule = "";
        // Repeating timer: the cron comes from the mask. For example, 7:30 with Monday and Friday
        // checked passes hour 7, minute 30 and mask 2 + 32 = 34.
        if (weekdayResult > 0) {
            Logger2.withTag(TAG).info("setResult back : acton:" + weekdayResult);
            schedule = CronFormatter.getInstance().buildTimerCron(hour, minute, weekdayResult);
        } else if (weekdayResult == 0) {
            Date date = new Date();
            date.setHours(hour);
            date.setMinutes(minute);
            date.setSeconds(0);
            schedule = CronFormatter.getInstance().toCronString(date);
        }
        // Create sends a full task definition: schedule, name, device, task type and notification.
        // The edit branch sends only the schedule field.
        if (type.equals("create")) {
            ObserverTag tg = new ObserverTag.Builder().setTag("espapi/cloud/json/timeTask").build();
            JSONObject json = new JSONObject();
            json.put("schedule", schedule);
            json.put("name", "timing");
            json.put("deviceId", deviceId);
            json.put("taskType", 2);
            JSONObject phone = new JSONObject();
            // The notification object carries the logged-in account and a message text taken from
            // resources.
            phone.put("phone", UserInfo2.getInstance().getAccount());
            int firstId = R.string.hardware_notification_content;
            // Blood-pressure devices get the second notification text unless their type id is
            // 10092. A launch without "device.type.id" gives -1, so a blood-pressure device then
            // also gets the second text.
            if ("TYPE_BLOODPRESS".equals(mDeviceType) && (mDeviceTypeId != 10092)) {
                firstId = R.string.hardware_notification_content2;
            }
            phone.put("content", getResources().getString(firstId));
            json.put("notification", phone);
            // Results arrive on the main thread, so the callbacks can call setResult, finish and
            // show toasts. The lifecycle transformer binds the request to this activity.
            observable = SmTimingManager.getInstance().addTiming(json)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(new RxLifecycleTransformer.LifecycleBinderBuilder()
                            .setView(this)
                            .build());
            // Success returns RESULT_OK to the caller and closes the screen.
            responseObserver = new ResponseObserver<SmBaseEntity>(tg) {
                @Override
                public void onSuccess(SmBaseEntity data, String successDescription) {
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailed(int errorCode, String failDescription) {
                    // The shared failure handling in super.onFailed runs before the toast. The
                    // screen stays open, so the user can change the time and save again.
                    super.onFailed(errorCode, failDescription);
                    ToastUtil2.showFailToastRes(HealthDeviceAddTimerStartActivity.this, R.string.hardware_notification_failed, Toast.LENGTH_SHORT);
                }
            };

        } else {
            // The observer tag adds the task id, unlike the fixed tag used for create.
            ObserverTag tg = new ObserverTag.Builder().setTag("espapi/cloud/json/timeTask/" + emergencyTask.getId()).build();
            JSONObject json = new JSONObject();
            json.put("schedule", schedule);
            // Only the new schedule is posted for the existing task's id. Hour, minute and
            // weekdays are all taken from the current screen state.
            observable = SmTimingManager.getInstance()
                    .modifyTiming(emergencyTask.getId(), json)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(new RxLifecycleTransformer.LifecycleBinderBuilder()
                            .setView(this)
                            .build());
            responseObserver = new ResponseObserver<SmBaseEntity>(tg) {
                @Override
                public void onSuccess(SmBaseEntity data, String successDescription) {
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailed(int errorCode, String failDescription) {
                    super.onFailed(errorCode, failDescription);
                    ToastUtil2.showFailToastRes(HealthDeviceAddTimerStartActivity.this, R.string.hardware_notification_failed, Toast.LENGTH_SHORT);
                }
            };
        }

        // The request starts here. Both branches assign observable and responseObserver before
        // this point.
        observable.subscribe(responseObserver);
    }


    /**
     * Must run before initViews and setUpListeners, which call methods on every view found here.
     */
    private void findViews() {
        mSundayCheckBox = (CheckBox) findViewById(R.id.clock_sunday_cb);
        mMondayCheckBox = (CheckBox) findViewById(R.id.clock_monday_cb);
        mTuesdayCheckBox = (CheckBox) findViewById(R.id.clock_tuesday_cb);
        mWednesdayCheckBox = (CheckBox) findViewById(R.id.clock_wednesday_cb);
        mThursdayCheckBox = (CheckBox) findViewById(R.id.clock_thursday_cb);
        mFridayCheckBox = (CheckBox) findViewById(R.id.clock_friday_cb);
        mSaturdayCheckBox = (CheckBox) findViewById(R.id.clock_saturday_cb);
        hourPicker = (WheelHourPicker) findViewById(R.id.hour_picker);
        minutePicker = (WheelMinutePicker) findViewById(R.id.minute_picker);

        executeInfoTv = (TextView) findViewById(R.id.clock_execute_tv);
        goBackIv = (ImageView) findViewById(R.id.toolbar_return_back_iv);
        titleNameTv = (TextView) findViewById(R.id.toolbar_title_tv);
        saveTv = (TextView) findViewById(R.id.toolbar_save_edit_tv);
    }

    /**
     * Builds the summary from the checkbox states, not from weekdayResult. All seven checked gives
     * "everyday", Monday to Friday only gives "workday", and Saturday plus Sunday only gives the
     * weekend text. Any other set lists the checked days from Monday to Sunday, joined by "、", so
     * Tuesday and Sunday give two names with one separator. With nothing checked it returns an
     * empty string.
     */
    private String getExecuteInfoTv() {
        String label = "";
        if (mSundayCheckBox.isChecked() && mSaturdayCheckBox.isChecked() && mMondayCheckBox.isChecked()
                && mTuesdayCheckBox.isChecked() && mWednesdayCheckBox.isChecked() && mThursdayCheckBox.isChecked()
                && mFridayCheckBox.isChecked()) {
            label = label + getResources().getString(R.string.everyday);
        } else if (!mSundayCheckBox.isChecked() && !mSaturdayCheckBox.isChecked() && mMondayCheckBox.isChecked()
                && mTuesdayCheckBox.isChecked() && mWednesdayCheckBox.isChecked() && mThursdayCheckBox.isChecked()
                && mFridayCheckBox.isChecked()) {
            label = label + getResources().getString(R.string.workday);
        } else if (mSundayCheckBox.isChecked() && mSaturdayCheckBox.isChecked() && !mMondayCheckBox.isChecked()
                && !mTuesdayCheckBox.isChecked() && !mWednesdayCheckBox.isChecked() && !mThursdayCheckBox.isChecked()
                && !mFridayCheckBox.isChecked()) {
            label = label + getResources().getString(R.string.weeken);
        } else {
            // The flag records whether a day name is already in the label, so a separator goes
            // only between names. Sunday comes last, so its branch does not set the flag.
            boolean flag = false;
            if (mMondayCheckBox.isChecked()) {
                label += getResources().getString(R.string.week_monday);
                flag = true;
            }
            if (mTuesdayCheckBox.isChecked()) {
                if (flag) {
                    label += "、";
                }
                label += getResources().getString(R.string.week_tuesday);
                flag = true;
            }
            if (mWednesdayCheckBox.isChecked()) {
                if (flag) {
                    label += "、";
                }
                label += getResources().getString(R.string.week_wednesday);
                flag = true;
            }
            if (mThursdayCheckBox.isChecked()) {
                if (flag) {
                    label += "、";
                }
                label += getResources().getString(R.string.week_thursday);
                flag = true;
            }
            if (mFridayCheckBox.isChecked()) {
                if (flag) {
                    label += "、";
                }
                label += getResources().getString(R.string.week_friday);
                flag = true;
            }
            if (mSaturdayCheckBox.isChecked()) {
                if (flag) {
                    label += "、";
                }
                label += getResources().getString(R.string.week_saturday);
                flag = true;
            }
            if (mSundayCheckBox.isChecked()) {
                if (flag) {
                    label += "、";
                }
                label += getResources().getString(R.string.week_sunday);
            }
        }
        return label;
    }


    /**
     * Seeds the title, time and weekdays. In edit mode they come from the existing task's cron; in
     * create mode the time is the current clock and no day is checked.
     */
    private void initViews() {
        if (type.equals("edit")) {
            // If the cron cannot be parsed, the stack trace is printed and hour and minute keep
            // their earlier values, which start at 0. The pickers are then set to those values.
            try {
                titleNameTv.setText(getString(R.string.hardware_rule_edit_the_timer));
                hour = Integer.parseInt(CronFormatter.getInstance().getHourFromCron(emergencyTask.getSchedule()));
                minute = Integer.parseInt(CronFormatter.getInstance().getMinuteFromCron(emergencyTask.getSchedule()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            hourPicker.setSelectedHour(hour);
            minutePicker.setSelectedMinute(minute);
            // Weekdays are recovered by looking for localized day names in the readable cron
            // description. This only works while describeCronDate produces the same strings as
            // these resources.
            String scheduleText = CronFormatter.getInstance().describeCronDate(emergencyTask.getSchedule());
            if (scheduleText.contains(getString(R.string.hardware_pickerview_everyday))) {
                mSundayCheckBox.setChecked(true);
                mMondayCheckBox.setChecked(true);
                mTuesdayCheckBox.setChecked(true);
                mWednesdayCheckBox.setChecked(true);
                mThursdayCheckBox.setChecked(true);
                mFridayCheckBox.setChecked(true);
                mSaturdayCheckBox.setChecked(true);
                // setChecked does not fire the click listener, and listeners are not attached yet,
                // so each bit is added to weekdayResult here. After all seven calls the mask is
                // 127 and the label reads "everyday".
                onWeekCheckChange(0, mSundayCheckBox.isChecked());
                onWeekCheckChange(1, mMondayCheckBox.isChecked());
                onWeekCheckChange(2, mTuesdayCheckBox.isChecked());
                onWeekCheckChange(3, mWednesdayCheckBox.isChecked());
                onWeekCheckChange(4, mThursdayCheckBox.isChecked());
                onWeekCheckChange(5, mFridayCheckBox.isChecked());
                onWeekCheckChange(6, mSaturdayCheckBox.isChecked());
            } else {
                // Each day found in the description is checked and its bit set; days not found
                // stay unchecked with their bits at 0. The label is rebuilt on each call, so the
                // last call leaves the summary for the whole set.
                if (scheduleText.contains(getString(R.string.hardware_pickerview_sunday))) {
                    mSundayCheckBox.setChecked(true);
                    onWeekCheckChange(0, mSundayCheckBox.isChecked());
                }
                if (scheduleText.contains(getString(R.string.hardware_pickerview_monday))) {
                    mMondayCheckBox.setChecked(true);
                    onWeekCheckChange(1, mMondayCheckBox.isChecked());
                }
                if (scheduleText.contains(getString(R.string.hardware_pickerview_tuesday))) {
                    mTuesdayCheckBox.setChecked(true);
                    onWeekCheckChange(2, mTuesdayCheckBox.isChecked());
                }
                if (scheduleText.contains(getString(R.string.hardware_pickerview_wednesday))) {
                    mWednesdayCheckBox.setChecked(true);
                    onWeekCheckChange(3, mWednesdayCheckBox.isChecked());
                }
                if (scheduleText.contains(getString(R.string.hardware_pickerview_thursday))) {
                    mThursdayCheckBox.setChecked(true);
                    onWeekCheckChange(4, mThursdayCheckBox.isChecked());
                }
                if (scheduleText.contains(getString(R.string.hardware_pickerview_friday))) {
                    mFridayCheckBox.setChecked(true);
                    onWeekCheckChange(5, mFridayCheckBox.isChecked());
                }
                if (scheduleText.contains(getString(R.string.hardware_pickerview_saturday))) {
                    mSaturdayCheckBox.setChecked(true);
                    onWeekCheckChange(6, mSaturdayCheckBox.isChecked());
                }
            }
        } else {
            // The pickers are not moved here. hour and minute hold the current time until a wheel
            // selection replaces them.
            titleNameTv.setText(getString(R.string.hardware_rule_add_the_timer));
            hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            minute = Calendar.getInstance().get(Calendar.MINUTE);
        }
        saveTv.setText(getString(R.string.hardware_save));
    }

    /**
     * 切换复选处理在事件
     *
     * @param index     当个复选框的索引
     * @param isChecked 当个复选框的选中状态
     */
    private void onWeekCheckChange(int index, boolean isChecked) {
        // The label reads the checkbox states, not the mask, so building it before the mask
        // changes gives the same text.
        String info = getExecuteInfoTv();
        executeInfoTv.setText(info);
        // Sets or clears one bit. For example, with mask 10 (Monday and Wednesday), unchecking
        // Wednesday at index 3 gives 10 & ~8 = 2. Setting a bit that is already set leaves the
        // mask unchanged, so repeated calls do no harm.
        weekdayResult = isChecked ? (weekdayResult | (0x01 << index)) : (weekdayResult & ~(0x01 << index));
        Logger2.withTag(TAG).info("getExecuteInfoTv: " + String.valueOf(weekdayResult));
    }

    /**
     * Back, save and all seven checkboxes share this activity's onClick, which dispatches by view
     * id. The two wheels write their selection straight into hour and minute.
     */
    private void setUpListeners() {
        goBackIv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        mSundayCheckBox.setOnClickListener(this);
        mMondayCheckBox.setOnClickListener(this);
        mTuesdayCheckBox.setOnClickListener(this);
        mWednesdayCheckBox.setOnClickListener(this);
        mThursdayCheckBox.setOnClickListener(this);
        mFridayCheckBox.setOnClickListener(this);
        mSaturdayCheckBox.setOnClickListener(this);
        hourPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int i) {

            }

            @Override
            public void onWheelSelected(int j) {
                // Only onWheelSelected changes state. Its argument is stored directly as the hour sent on save.
                hour = j;
            }

            @Override
            public void onWheelScrolled(int i) {

            }
        });
        minutePicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int i) {

            }

            @Override
            public void onWheelSelected(int j) {
                // Only onWheelSelected changes state. Its argument is stored directly as the minute sent on
                // save.
                minute = j;
            }

            @Override
            public void onWheelScrolled(int i) {

            }
        });
    }
}
