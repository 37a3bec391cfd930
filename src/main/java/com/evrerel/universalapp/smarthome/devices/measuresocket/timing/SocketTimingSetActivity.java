/*
 * Activity where the user creates, edits or deletes a timed on/off task for one device output,
 * started for a result by the static launchers, which pack the device, rule and mode into intent
 * extras. initViewsAndEvents binds the views, reads the extras and, in edit mode, parses the
 * stored cron schedule to preset the wheels, the on/off choice and the weekday boxes, then
 * attaches listeners. The wheels, weekday boxes and action rows keep the shared fields
 * mStartTimeHour, mStartTimeMinute, weekdayResult and actionFlag up to date. Save turns those
 * fields into a cron string and a single Parameter on task, then updates it through the
 * presenter's observable or hands it to mPresenter.createTiming. A successful update or delete
 * ends in setTimeToReturnSuccessfully, which returns RESULT_OK with the action constant and
 * finishes.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.timing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.measuresocket.presenter.TimingPresenter;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.http.manager.SmTimingManager;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.rule.helper.CronFormatter;
import com.evrerel.universalapp.smarthome.util.CronUtil;
import com.evrerel.universalapp.smarthome.view.WheelHourPicker;
import com.evrerel.universalapp.smarthome.view.WheelMinutePicker;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 设置定时类型页面
 */
public class SocketTimingSetActivity extends ZBaseActivity implements View.OnClickListener, SetTimeCallback {
    private static final String TAG = "AddSocketTimingActivity";
    /**
     * Check marks for the off and on rows; showActionSelected shows exactly one of them and
     * mirrors the choice in actionFlag.
     */
    private ImageView closeSelectedIv;
    private ImageView openSelectedIv;
    private RelativeLayout closeActionRl;
    private RelativeLayout openActionRl;

    private TextView mTitleTv;
    private TextView mSocketAddSaveTv;
    private ImageView mSocketAddTitleBackIv;
    private WheelHourPicker hourPicker;
    private WheelMinutePicker minutePicker;

    private TextView executeInfoTv;
    private CheckBox mSundayCheckBox;// 周日
    private CheckBox mMondayCheckBox;
    private CheckBox mTuesdayCheckBox;
    private CheckBox mWednesdayCheckBox;
    private CheckBox mThursdayCheckBox;
    private CheckBox mFridayCheckBox;
    private CheckBox mSaturdayCheckBox;

    private TextView mDeleteTimingTv;

    /**
     * Device id and name from the intent; the id is put on a new task when no stored rule is
     * found.
     */
    private String mDeviceId,mDeviceName;

    /************* 定时规则编辑相关参数  ******************/
    private String mActionName;
    private static final String INTENT_IS_EDIT_TIMING = "isEditTiming";
    public static final String INTENT_RULE = "intent_rule";
    private static final String INTENT_ACTION_NAME = "action_name";
    /**
     * Output index from the "index" extra; it is only sent in the Parameter when type is 2.
     */
    private String index;
    /**
     * Rule id from the "rule_id" extra, used to look up the stored task through the presenter.
     */
    private int mTaskId;
    private int mDeviceTypeId;
    private TimingPresenter mPresenter;
    /**
     * -1 means no time has been chosen yet; in edit mode, save does nothing while either value is
     * negative.
     */
    private int mStartTimeHour = -1;
    private int mStartTimeMinute = -1;
    private boolean isEditTiming = false;
    /**
     * Defaults to 0, so a new task switches the output on unless the off row is tapped.
     */
    private int actionFlag = 0;// 0是打开  1是关闭
    /**
     * weekdayResult二进制位：第0位为周日，第1~6位依次为周一至周六
     */
    private int weekdayResult = 0x00;

    /**
     * 存放之前的规则
     */
    private SmTimingEntity task = null;
    /**
     * Key of the parameter sent with the task; initData replaces it with the "control.key" extra
     * when that extra is present.
     */
    private String mControlKey = "outletStatus";

    /**
     * The launchers that carry an output index put 2 here; every other launch leaves it at 0.
     */
    private int type;

    /**
     * Request code passed to startActivityForResult by every launcher, so the caller can match the
     * result in onActivityResult.
     */
    public static final int INTENT_SELECTION_TIME = 1001;
    /**
     * Result extra key; its value is one of the create, edit or delete action constants below.
     */
    public static final String INTENT_SELECTION_TIME_ACTION = "time_action";
    public static final String SMART_PLUG_ACTION_SOCKET_TIMING_CREATE = "smart_plug_action_socket_timing_create";// 创建定时
    public static final String SMART_PLUG_ACTION_SOCKET_TIMING_EDIT = "smart_plug_action_socket_timing_edit";// 更新定时
    public static final String SMART_PLUG_ACTION_SOCKET_TIMING_DELETE = "smart_plug_action_socket_timing_delete";// 删除定时


    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_socket_timing;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the slide-up entry animation before super.onCreate, so it applies to the opening of
        // this screen.
        overridePendingTransition(R.anim.enter_down_to_up, R.anim.exit_stay_still);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed, so the closing slide-down replaces the default exit
        // animation.
        overridePendingTransition(R.anim.enter_stay_still, R.anim.exit_up_to_down);
    }

    @Override
    public void initViewsAndEvents() {
        // findViews must run first because initData writes to the wheels, title and checkboxes.
        // Listeners are attached last, so the values initData presets are stored directly in the
        // fields and not through the wheel callbacks.
        findViews();
        initData();
        setUpListeners();
    }

    /**
     * Left empty; all extras are read from getIntent() in initData instead.
     */
    @Override
    public void getBundleExtras(Bundle extras) {

    }

    private void findViews() {

        // The seven weekday boxes map to bit positions 0 (Sunday) through 6 (Saturday) of
        // weekdayResult.
        mSundayCheckBox = (CheckBox) findViewById(R.id.clock_sunday_cb);
        mMondayCheckBox = (CheckBox) findViewById(R.id.clock_monday_cb);
        mTuesdayCheckBox = (CheckBox) findViewById(R.id.clock_tuesday_cb);
        mWednesdayCheckBox = (CheckBox) findViewById(R.id.clock_wednesday_cb);
        mThursdayCheckBox = (CheckBox) findViewById(R.id.clock_thursday_cb);
        mFridayCheckBox = (CheckBox) findViewById(R.id.clock_friday_cb);
        mSaturdayCheckBox = (CheckBox) findViewById(R.id.clock_saturday_cb);
        executeInfoTv = (TextView) findViewById(R.id.clock_execute_tv);

        mSocketAddSaveTv = (TextView) findViewById(R.id.socket_tv_add_save);
        mSocketAddTitleBackIv = (ImageView) findViewById(R.id.socket_iv_add_title_back);
        mDeleteTimingTv = (TextView) findViewById(R.id.tv_delete_timing);
        mTitleTv = (TextView) findViewById(R.id.socket_tv_add_title);
        hourPicker = (WheelHourPicker) findViewById(R.id.hour_picker);
        minutePicker = (WheelMinutePicker) findViewById(R.id.minute_picker);

        openActionRl = (RelativeLayout) findViewById(R.id.socket_action_open_rl);
        closeActionRl = (RelativeLayout) findViewById(R.id.socket_action_close_rl);
        openSelectedIv = (ImageView) findViewById(R.id.socket_action_open_iv);
        closeSelectedIv = (ImageView) findViewById(R.id.socket_action_close_iv);
    }

    private void setUpListeners() {
        mSundayCheckBox.setOnClickListener(this);
        mMondayCheckBox.setOnClickListener(this);
        mTuesdayCheckBox.setOnClickListener(this);
        mWednesdayCheckBox.setOnClickListener(this);
        mThursdayCheckBox.setOnClickListener(this);
        mFridayCheckBox.setOnClickListener(this);
        mSaturdayCheckBox.setOnClickListener(this);
        mSocketAddSaveTv.setOnClickListener(this);
        mSocketAddTitleBackIv.setOnClickListener(this);
        mDeleteTimingTv.setOnClickListener(this);
        closeActionRl.setOnClickListener(this);
        openActionRl.setOnClickListener(this);


        // Only onWheelSelected matters: the settled wheel value becomes the hour used on save, and
        // scrolling in progress is ignored.
        hourPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int currentHour) {

            }

            @Override
            public void onWheelSelected(int currentHour) {

                mStartTimeHour = currentHour;
            }

            @Override
            public void onWheelScrolled(int currentHour) {

            }
        });
        // Same pattern as the hour wheel; the settled minute is written to mStartTimeMinute.
        minutePicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int currentMinute) {

            }

            @Override
            public void onWheelSelected(int currentMinute) {

                mStartTimeMinute = currentMinute;
            }

            @Override
            public void onWheelScrolled(int currentMinute) {

            }
        });
    }

    private void initData() {

        // Every extra read here is written by one of the static showActivity launchers below.
        mDeviceId = getIntent().getStringExtra("device.id");
        mDeviceTypeId = getIntent().getIntExtra("device.type.id", 0);
        mDeviceName = getIntent().getStringExtra("device.name");
        index = getIntent().getStringExtra("index");
        type = getIntent().getIntExtra("type", 0);
        // A missing or null "control.key" extra falls back to "outletStatus", so the launchers
        // that pass a null controlKey behave like those that pass none.
        mControlKey = getIntent().getStringExtra("control.key") != null ? getIntent().getStringExtra("control.key") : "outletStatus";

        mPresenter = new TimingPresenter(this);
        isEditTiming = getIntent().getBooleanExtra(INTENT_IS_EDIT_TIMING, false);

        // Only the edit launchers put "rule_id"; for a new task this block is skipped and task
        // stays null.
        if (getIntent().hasExtra("rule_id")) {//编辑已有的规则
            mTaskId = getIntent().getIntExtra("rule_id", -1);
            task = mPresenter.getTimingEntity(mTaskId);

        }
        // When there is no rule id, or the presenter finds no entity for it, a fresh entity bound
        // to this device is used.
        if (task == null) {
            task = new SmTimingEntity();
            task.setDeviceId(mDeviceId);
        }

        if (isEditTiming) {
            mTitleTv.setText(R.string.hardware_rule_edit_the_timer);
            setSaveTextIsItClickable(true);
            mActionName = getIntent().getStringExtra(INTENT_ACTION_NAME);
            // The stored schedule is read as a space-separated cron string that starts with
            // seconds. For "0 30 7 ? * 2,4", field 1 is minute 30, field 2 is hour 7 and field 5
            // is the weekday list "2,4". At least six fields are needed to reach index 5.
            String schedule = task.getSchedule();
            String[] strs = schedule.split(" ");

            String start_minute = strs[1];//开始时间分钟
            String start_hour = strs[2];//开始时间小时
            String weeks_number = strs[5];//周天数字
            DecimalFormat df_time = new DecimalFormat("00");
            if (!TextUtils.isEmpty(start_hour)) {
                mStartTimeHour = Integer.valueOf(start_hour);
            }

            if (!TextUtils.isEmpty(start_minute)) {
                mStartTimeMinute = Integer.valueOf(start_minute);
            }

            setScheduleTime(mStartTimeHour, mStartTimeMinute);

            // Any other action name leaves actionFlag at 0 and neither check mark is changed.
            if ("on".equals(mActionName)) {
                showActionSelected(true);
            } else if ("off".equals(mActionName)) {
                showActionSelected(false);
            }

            mDeleteTimingTv.setVisibility(View.VISIBLE);
            // Ticks the weekday boxes and rebuilds weekdayResult from the stored schedule, so a
            // save without changes keeps the same repeat days.
            parseCornWeek(weeks_number);

        } else {
            //默认选中当前时刻
            mStartTimeHour = hourPicker.getCurrentHour();
            mStartTimeMinute = minutePicker.getCurrentMinute();
        }

    }

    /**
     * Moves both wheels to the given time; used by initData to show a stored schedule.
     */
    public void setScheduleTime(int hour, int minute) {
        hourPicker.setSelectedHour(hour);
        minutePicker.setSelectedMinute(minute);
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    public void showLoadingView() {
    }

    public void hideLoadingView() {
    }

    /**
     * Refreshes the summary line first; it reads the checkbox states, not the bitmask, so the
     * order of these two steps does not change the text. The bit for the day is then set or
     * cleared. Ticking Monday (1) on an empty mask gives 0 | (1 << 1) = 2, and unticking it clears
     * the bit back to 0.
     */
    private void onWeekCheckChange(int week, boolean isChecked) {
        String dayInfo = getExecuteInfoTv();
        executeInfoTv.setText(dayInfo);

        if (isChecked) {
            weekdayResult |= (0x1 << week);
        } else {
            weekdayResult = weekdayResult & ~(1 << week);
        }

        Logger2.forTag(TAG).debug("getExecuteInfoTv: " + weekdayResult);
    }

    /**
     * Builds the summary from the seven boxes. No box ticked gives "execute only once", all seven
     * give "everyday", Monday to Friday alone give "workday", and Saturday plus Sunday alone give
     * the weekend string. Any other mix lists the ticked day names joined by "、".
     */
    private String getExecuteInfoTv() {
        if (!mSundayCheckBox.isChecked()
                && !mSaturdayCheckBox.isChecked()
                && !mMondayCheckBox.isChecked()
                && !mTuesdayCheckBox.isChecked()
                && !mWednesdayCheckBox.isChecked()
                && !mThursdayCheckBox.isChecked()
                && !mFridayCheckBox.isChecked()) {
            return "" + getResources().getString(R.string.hardware_execute_only_once);
        } else if (mSundayCheckBox.isChecked()
                && mSaturdayCheckBox.isChecked()
                && mMondayCheckBox.isChecked()
                && mTuesdayCheckBox.isChecked()
                && mWednesdayCheckBox.isChecked()
                && mThursdayCheckBox.isChecked()
                && mFridayCheckBox.isChecked()) {
            return "" + getResources().getString(R.string.everyday);
        } else if (!mSundayCheckBox.isChecked()
                && !mSaturdayCheckBox.isChecked()
                && mMondayCheckBox.isChecked()
                && mTuesdayCheckBox.isChecked()
                && mWednesdayCheckBox.isChecked()
                && mThursdayCheckBox.isChecked()
                && mFridayCheckBox.isChecked()) {//workdays
            return "" + getResources().getString(R.string.workday);
        } else if (mSundayCheckBox.isChecked()
                && mSaturdayCheckBox.isChecked()
                && !mMondayCheckBox.isChecked()
                && !mTuesdayCheckBox.isChecked()
                && !mWednesdayCheckBox.isChecked()
                && !mThursdayCheckBox.isChecked()
                && !mFridayCheckBox.isChecked()) {

            //weekend
            return "" + getResources().getString(R.string.weeken);
        } else {
            // Tracks whether a day name is already written, so the separator goes only between
            // names, never before the first one.
            boolean hasExecuteInfo = false;
            StringBuilder weekdayText = new StringBuilder();
            if (mMondayCheckBox.isChecked()) {
                weekdayText.append("" + getResources().getString(R.string.week_monday));
                hasExecuteInfo = true;
            }
            if (mTuesdayCheckBox.isChecked()) {
                if (hasExecuteInfo) {
                    weekdayText.append("、");
                }
                weekdayText.append("" + getResources().getString(R.string.week_tuesday));
                hasExecuteInfo = true;
            }
            if (mWednesdayCheckBox.isChecked()) {
                if (hasExecuteInfo) {
                    weekdayText.append("、");
                }
                weekdayText.append("" + getResources().getString(R.string.week_wednesday));
                hasExecuteInfo = true;
            }
            if (mThursdayCheckBox.isChecked()) {
                if (hasExecuteInfo) {
                    weekdayText.append("、");
                }
                weekdayText.append("" + getResources().getString(R.string.week_thursday));
                hasExecuteInfo = true;
            }
            if (mFridayCheckBox.isChecked()) {
                if (hasExecuteInfo) {
                    weekdayText.append("、");
                }
                weekdayText.append("" + getResources().getString(R.string.week_friday));
                hasExecuteInfo = true;
            }
            if (mSaturdayCheckBox.isChecked()) {
                if (hasExecuteInfo) {
                    weekdayText.append("、");
                }
                weekdayText.append("" + getResources().getString(R.string.week_saturday));
                hasExecuteInfo = true;
            }
            // Sunday is listed last even though it is bit 0, so Monday, Wednesday and Sunday read
            // as Monday、Wednesday、Sunday. Being last, it needs no hasExecuteInfo update.
            if (mSundayCheckBox.isChecked()) {
                if (hasExecuteInfo) {
                    weekdayText.append("、");
                }
                weekdayText.append("" + getResources().getString(R.string.week_sunday));
            }
            return weekdayText.toString();
        }

    }

    /**
     * Pads each part to two digits. "7" and "5" give "07:05", an empty hour leaves out the "HH:"
     * part, and an empty minute becomes "00", so "9" and "" give "09:00".
     */
    private String getTimeFormat(String hour, String minute) {
        DecimalFormat df_time = new DecimalFormat("00");
        StringBuilder dateBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(hour)) {
            dateBuilder.append(df_time.format(Integer.valueOf(hour)) + ":");
        }
        if (!TextUtils.isEmpty(minute)) {
            dateBuilder.append(df_time.format(Integer.valueOf(minute)));
        } else {
            dateBuilder.append("00");
        }
        return dateBuilder.toString();
    }


    /**
     * Opens the screen to create a task: there is no rule id or edit flag, so the stored-rule
     * branch and the edit branch of initData are skipped.
     */
    public static void showActivity(Activity activity, String deviceId, int deviceTypId, String deviceName) {
        Intent intent = new Intent(activity, SocketTimingSetActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypId);
        intent.putExtra("device.name", deviceName);

        activity.startActivityForResult(intent, INTENT_SELECTION_TIME);
    }

    /**
     * Opens the screen to edit the stored task with ruleId; actionName must be "on" or "off" for
     * the matching check mark to be preselected.
     */
    public static void showActivity(Activity context, String deviceId, int deviceTypId, String deviceName,
                                    int ruleId, String actionName, boolean isEditTiming) {
        Intent intent = new Intent(context, SocketTimingSetActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypId);
        intent.putExtra("device.name", deviceName);
        intent.putExtra("rule_id", ruleId);
        intent.putExtra(INTENT_ACTION_NAME, actionName);
        intent.putExtra(INTENT_IS_EDIT_TIMING, isEditTiming);
        context.startActivityForResult(intent, INTENT_SELECTION_TIME);
    }


    /**
     * The index launchers put type 2, which makes createOrUpdateRule send the output index in the
     * Parameter.
     */
    public static void showActivityWithIndex(Activity activity, String deviceId, int deviceTypId, String index, String deviceName) {
        Intent intent = new Intent(activity, SocketTimingSetActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypId);
        intent.putExtra("index", index);
        intent.putExtra("device.name", deviceName);
        intent.putExtra("type", 2);

        activity.startActivityForResult(intent, INTENT_SELECTION_TIME);
    }

    public static void showActivityEditWithIndex(Activity context, String deviceId, int deviceTypId, String index, String deviceName,
                                                 int ruleId, String actionName, boolean isEditTiming) {
        Intent intent = new Intent(context, SocketTimingSetActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypId);
        intent.putExtra("index", index);
        intent.putExtra("device.name", deviceName);
        intent.putExtra("rule_id", ruleId);
        intent.putExtra(INTENT_ACTION_NAME, actionName);
        intent.putExtra(INTENT_IS_EDIT_TIMING, isEditTiming);
        intent.putExtra("type", 2);
        context.startActivityForResult(intent, INTENT_SELECTION_TIME);
    }

    /**
     * controlKey may be null; initData then uses "outletStatus".
     */
    public static void showActivityWithControlKey(Activity activity, String deviceId, int deviceTypId, String deviceName, @Nullable String controlKey) {
        Intent intent = new Intent(activity, SocketTimingSetActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypId);
        intent.putExtra("device.name", deviceName);
        intent.putExtra("control.key", controlKey);

        activity.startActivityForResult(intent, INTENT_SELECTION_TIME);
    }

    public static void showActivityEditWithControlKey(Activity context, String deviceId, int deviceTypId, String deviceName,
                                                      int ruleId, String actionName, boolean isEditTiming, @Nullable String controlKey) {
        Intent intent = new Intent(context, SocketTimingSetActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypId);
        intent.putExtra("device.name", deviceName);
        intent.putExtra("rule_id", ruleId);
        intent.putExtra(INTENT_ACTION_NAME, actionName);
        intent.putExtra(INTENT_IS_EDIT_TIMING, isEditTiming);
        intent.putExtra("control.key", controlKey);
        context.startActivityForResult(intent, INTENT_SELECTION_TIME);
    }

    public static void showActivityWithIndexAndControlKey(Activity activity, String deviceId, int deviceTypId, String index, String deviceName, @Nullable String controlKey) {
        Intent intent = new Intent(activity, SocketTimingSetActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypId);
        intent.putExtra("index", index);
        intent.putExtra("device.name", deviceName);
        intent.putExtra("control.key", controlKey);
        intent.putExtra("type", 2);

        activity.startActivityForResult(intent, INTENT_SELECTION_TIME);
    }

    public static void showActivityEditWithIndexAndControlKey(Activity context, String deviceId, int deviceTypId, String index, String deviceName,
                                                              int ruleId, String actionName, boolean isEditTiming, @Nullable String controlKey) {
        Intent intent = new Intent(context, SocketTimingSetActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypId);
        intent.putExtra("index", index);
        intent.putExtra("device.name", deviceName);
        intent.putExtra("rule_id", ruleId);
        intent.putExtra(INTENT_ACTION_NAME, actionName);
        intent.putExtra(INTENT_IS_EDIT_TIMING, isEditTiming);
        intent.putExtra("type", 2);
        intent.putExtra("control.key", controlKey);
        context.startActivityForResult(intent, INTENT_SELECTION_TIME);
    }

    /**
     * 解释定时周日期
     */
    private void parseCornWeek(String weeks_number) {
        if (TextUtils.isEmpty(weeks_number) || "*".equals(weeks_number) || "?".equals(weeks_number)) {
            return;
        }
        if (weeks_number.contains("-")) {
            String[] wArr = weeks_number.split("-");
            // A range that does not split into exactly two numbers ticks nothing.
            if (wArr.length == 2) {
                int start = Integer.valueOf(wArr[0]);
                int stop = Integer.valueOf(wArr[1]);
                if (start > stop) {
                    // A range such as "6-2" wraps past Saturday: Friday, Saturday, Sunday, Monday.
                    for (int i = start; i <= 7; i++) {
                        setOnWeekChange(i - 1);
                    }
                    for (int i = 1; i <= stop; i++) {
                        setOnWeekChange(i - 1);
                    }
                } else {
                    for (int i = start; i <= stop; i++) {
                        setOnWeekChange(i - 1);
                    }
                }
            }
        } else {
            String[] strs = weeks_number.split(",");
            // The seven-value case and the general list case below do the same work.
            if (strs.length == 7) {//全选
                for (int i = 0; i < strs.length; i++) {
                    setOnWeekChange(Integer.valueOf(strs[i]) - 1);
                }
            } else if (strs.length > 1) {//逗号分隔 选定指定天数
                for (int i = 0; i < strs.length; i++) {
                    setOnWeekChange(Integer.valueOf(strs[i]) - 1);
                }
            } else {//单个日期
                setOnWeekChange(Integer.valueOf(strs[0]) - 1);
            }
        }
    }

    /**
     * Ticks the box for index 0 to 6 and sets the matching bit. setChecked does not trigger the
     * box's click listener, so onWeekCheckChange is called here directly. An index outside 0 to 6,
     * such as cron 0 or 8, is ignored.
     */
    private void setOnWeekChange(int week) {
        boolean checked = false;
        switch (week) {
            case 0:
                if (mSundayCheckBox != null) {
                    mSundayCheckBox.setChecked(true);
                    checked = mSundayCheckBox.isChecked();
                    week = 0;
                } else {
                    return;
                }
                break;
            case 1:
                if (mMondayCheckBox != null) {
                    mMondayCheckBox.setChecked(true);
                    checked = mMondayCheckBox.isChecked();
                    week = 1;
                } else {
                    return;
                }
                break;
            case 2:
                if (mTuesdayCheckBox != null) {
                    mTuesdayCheckBox.setChecked(true);
                    checked = mTuesdayCheckBox.isChecked();
                    week = 2;
                } else {
                    return;
                }
                break;
            case 3:
                if (mWednesdayCheckBox != null) {
                    mWednesdayCheckBox.setChecked(true);
                    checked = mWednesdayCheckBox.isChecked();
                    week = 3;
                } else {
                    return;
                }
                break;
            case 4:
                if (mThursdayCheckBox != null) {
                    mThursdayCheckBox.setChecked(true);
                    checked = mThursdayCheckBox.isChecked();
                    week = 4;
                } else {
                    return;
                }
                break;
            case 5:
                if (mFridayCheckBox != null) {
                    mFridayCheckBox.setChecked(true);
                    checked = mFridayCheckBox.isChecked();
                    week = 5;
                } else {
                    return;
                }
                break;
            case 6:
                if (mSaturdayCheckBox != null) {
                    mSaturdayCheckBox.setChecked(true);
                    checked = mSaturdayCheckBox.isChecked();
                    week = 6;
                } else {
                    return;
                }
                break;
            default:
                return;
        }

        onWeekCheckChange(week, checked);
    }


    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.toolbar_return_back_iv) {
            onBackPressed();

        } else if (vId == R.id.clock_sunday_cb) {
            // A CompoundButton toggles itself before its click listener runs, so isChecked already
            // holds the new state here.
            onWeekCheckChange(0, mSundayCheckBox.isChecked());

        } else if (vId == R.id.clock_monday_cb) {
            onWeekCheckChange(1, mMondayCheckBox.isChecked());

        } else if (vId == R.id.clock_tuesday_cb) {
            onWeekCheckChange(2, mTuesdayCheckBox.isChecked());

        } else if (vId == R.id.clock_wednesday_cb) {
            onWeekCheckChange(3, mWednesdayCheckBox.isChecked());

        } else if (vId == R.id.clock_thursday_cb) {
            onWeekCheckChange(4, mThursdayCheckBox.isChecked());

        } else if (vId == R.id.clock_friday_cb) {
            onWeekCheckChange(5, mFridayCheckBox.isChecked());

        } else if (vId == R.id.clock_saturday_cb) {
            onWeekCheckChange(6, mSaturdayCheckBox.isChecked());

        } else if (vId == R.id.socket_tv_add_save) {
            Logger2.forTag(TAG).debug("onClick: save " + mStartTimeHour + ":" + mStartTimeMinute);
            showLoadingView();
            // In edit mode the save is refused while a wheel value is still -1. In create mode
            // initData has already filled both values from the wheels.
            if (isEditTiming) {
                if (mStartTimeHour < 0 || mStartTimeMinute < 0) {
                    hideLoadingView();
                } else {
                    createOrUpdateRule();
                }
            } else {
                createOrUpdateRule();
            }
        } else if (vId == R.id.socket_iv_add_title_back) {
            onBackPressed();
        } else if (vId == R.id.tv_delete_timing) {
            Logger2.forTag(TAG).debug("onClick: deleteRule");
            deleteRule();
        }else if (vId == R.id.socket_action_open_rl) {
            showActionSelected(true);

        }else if (vId == R.id.socket_action_close_rl) {
            showActionSelected(false);
        }
    }

    /**
     * Asks for confirmation in a bottom dialog; cancel only logs. On confirm the task is removed
     * by its id, the request is tied to this activity's lifecycle and observed on the main thread.
     * Success returns the delete action, while failure hides loading and keeps the screen open.
     */
    private void deleteRule() {
        CommonDialogs.showBottomDialog(SocketTimingSetActivity.this,
                getString(R.string.hardware_rule_delete_will_change_relate_setting),
                getString(R.string.hardware_cancel),
                getString(R.string.delete),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger2.forTag(TAG).debug("UA rule delete cancle -------------" + "onClick: ");
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoadingView();
                        final ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/timeTask/" + task.getId()).build();
                        SmTimingManager.getInstance().removeTiming(task.getId())
                                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(SocketTimingSetActivity.this).build())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
                                    @Override
                                    public void onSuccess(SmBaseEntity smBaseEntity, String result) {
                                        hideLoadingView();

                                        setTimeToReturnSuccessfully(SMART_PLUG_ACTION_SOCKET_TIMING_DELETE);
                                    }

                                    @Override
                                    public void onFailed(int errorCode, String content) {
                                        super.onFailed(errorCode, content);
                                        hideLoadingView();
                                    }
                                });

                    }
                }, 1);
    }

    /**
     * Builds the cron string from the chosen time and the weekday mask, attaches one on/off
     * parameter, and then updates the stored task or creates a new one.
     */
    private void createOrUpdateRule() {
        String hexAction;
        String action;
        // actionFlag 0 gives "on" and 1 gives "off"; the action also becomes the task name and
        // decides the parameter value.
        if (actionFlag == 0) {
            hexAction = getString(R.string.hardware_socket_time_count_open);
            action = "on";
        } else {
            hexAction = getString(R.string.hardware_socket_time_count_close);
            action = "off";
        }

        int hour = mStartTimeHour;
        int minute = mStartTimeMinute;
        Logger2.forTag(TAG).debug("createOrUpdateRule hour and  minute: " + mStartTimeHour + " : " + mStartTimeMinute);
        // The current wall-clock hour and minute, used only for the one-time check below.
        int startHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int startMinute = Calendar.getInstance().get(Calendar.MINUTE);

        // When no weekday is ticked and the picked time is not later than now, weekdayResult
        // becomes -1 before the cron is built. Times are compared as minutes since midnight, so a
        // tie counts as passed. Picking 09:15 at 09:15 gives 555 <= 555 and sets -1, while 09:16
        // keeps 0. The field is set back to 0 once the cron is built.
        if (weekdayResult == 0) {
            if ((hour * 60 + minute) <= (startHour * 60 + startMinute)) {
                weekdayResult = -1;
            }
        }
        String cron;
        // When editing a schedule that CronUtil.isRepeatingCron accepts and CronFormatter marks
        // with "1", and this save is a one-time task whose time has passed, the new time is
        // written into the old schedule through formatCronWithTime. Every other save builds a
        // fresh cron from the time and the mask.
        if (isEditTiming && CronUtil.isRepeatingCron(task.getSchedule())
                && "1".equals(CronFormatter.getInstance().isDateTodayOrTomorrow(task.getSchedule()))
                && weekdayResult == -1) {
            //编辑当天的定时规则，且未选择任何重复日期
            cron = CronFormatter.getInstance().formatCronWithTime(hour, minute, 0, task.getSchedule());
        } else {
            // Seconds are always 0; the mask carries the repeat days, 0 for none or -1 for the
            // passed one-time case.
            cron = CronFormatter.getInstance().buildCronWithSeconds(hour, minute, 0, weekdayResult);
        }

        task.setSchedule(cron);
        // Restores 0 after the cron is built, so a later save starts from the mask that matches
        // the boxes and repeats the passed-time check.
        if (weekdayResult == -1) {
            weekdayResult = 0;
        }

        Parameter parameter;
        // With an index the parameter carries key, index and value; without one it carries only
        // key and value. The value is "1" for on and "0" for off.
        if (type == 2) {
            parameter = new Parameter(mControlKey, index, action.equals("on") ? "1" : "0");
        } else {
            parameter = new Parameter(mControlKey, action.equals("on") ? "1" : "0");
        }

        List<Parameter> parameters = new ArrayList<>();
        parameters.add(parameter);

        // Replaces the task's parameters with this single entry; the schedule type is set to 1 on
        // every save.
        task.setParamters(parameters);
        task.setScheduleType(1);
        task.setName(action);

        if (isEditTiming) {
            // Update path: success returns the edit action and finishes, while failure shows a
            // toast and keeps the screen open for another try.
            final ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/timeTask/" + task.getId() + "/attrs").build();
            mPresenter.updateTiming(task)
                    .compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setView(this).build())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
                        @Override
                        public void onSuccess(SmBaseEntity o, String result) {
                            setTimeToReturnSuccessfully(SMART_PLUG_ACTION_SOCKET_TIMING_EDIT);
                        }

                        @Override
                        public void onFailed(int errorCode, String content) {
                            super.onFailed(errorCode, content);
                            setTimeToReturnFailed(SocketTimingSetActivity.this.getString(R.string.hardware_socket_update_timing_failure));
                        }
                    });
        } else {
            // Create path: the task is passed to the presenter, and the return value is not used
            // here.
            mPresenter.createTiming(task);
        }
    }


    @Override
    public void setTimeToReturnSuccessfully(String time) {
        hideLoadingView();
        Intent ii = new Intent();
        ii.putExtra(INTENT_SELECTION_TIME_ACTION, time);
        setResult(RESULT_OK, ii);
        finish();
    }

    @Override
    public void setTimeToReturnFailed(String message) {
        hideLoadingView();
        ToastUtil2.showInfo(message);
    }

    /**
     * Only the save text colour changes; the click listener stays active either way. The work is
     * posted through AppExecutors.postMain, so callers off the main thread can use it.
     */
    public void setSaveTextIsItClickable(final boolean isClickable) {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (isClickable) {
                    mSocketAddSaveTv.setTextColor(getResources().getColor(R.color.brand_color1));
                } else {
                    mSocketAddSaveTv.setTextColor(getResources().getColor(R.color.hardware_gray_c2));
                }
            }
        });
    }

    /**
     * The on and off check marks are kept mutually exclusive, and actionFlag records the choice as
     * 0 for on and 1 for off for createOrUpdateRule.
     */
    private void showActionSelected(boolean isOpen){
        if(isOpen){
            openSelectedIv.setVisibility(View.VISIBLE);
            closeSelectedIv.setVisibility(View.INVISIBLE);
            actionFlag = 0;
        }else{
            openSelectedIv.setVisibility(View.INVISIBLE);
            closeSelectedIv.setVisibility(View.VISIBLE);
            actionFlag = 1;
        }
    }

}
