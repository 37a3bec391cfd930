/*
 * Lets the user view and edit one daily off/on schedule for a camera device: a close time, an open
 * time, repeat weekdays and an enable switch. Times are edited as "HH:mm" strings through a time
 * picker, weekdays through a day-list dialog, and both feed the shared weekdayResult bitmask and
 * the display strings. fillDataToViews loads the first schedule of a Profile and records the "ori"
 * snapshot values that isClockEdited later compares against when the user leaves. Saving goes
 * through setDeviceClock, which either updates the loaded ScheduleValue or builds a new one with
 * start and end converted to epoch seconds, then puts it first in mScheduleInfos.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.util.BitFlags;
import com.evrerel.universalapp.smarthome.util.ListUtils;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.smarthome.view.dialog.DateTimeDialog;
import com.evrerel.universalapp.smarthome.view.dialog.WeekDayListDialog;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.TimeUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.bradevio.settings.bean.General;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.ScheduleValue;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.disposables.CompositeDisposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能：设备定时开关界面
 */
public class DeviceTimeSwitchActivitySD extends BaseActivity implements View.OnClickListener {

    /**
     * Date-only pattern, prefixed to an "HH:mm" string to give a full date and time for today or
     * for an offset day.
     */
    private static final String FORMAT_YEAR_MON_DAY = "yyyy-MM-dd";
    /**
     * Parse pattern for the "date, space, HH:mm" strings built from FORMAT_YEAR_MON_DAY and a
     * displayed time.
     */
    private static final String FORMAT_YEAR_MON_DAY_HOUR_MIN = "yyyy-MM-dd HH:mm";
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    /**
     * 休眠 UI变量
     */
    private TextView tvSave, tvTitle, tvFunctionName;
    private ImageView ivBack;
    private RelativeLayout rlCloseTime, rlOpenTime, rlRepeatInfo;
    private TextView tvCloseTime, tvOpenTime, tvRepeatInfo;
    /**
     * Mirrors isOpen: its listener writes isOpen, and refreshUI sets it from isOpen.
     */
    private SwitchButton switchTimer;

    /**
     * 休眠 数据变量
     */
    private String openTimeStr = "08:00", closeTimeStr = "20:00", repeatInfoStr = "", alarmDayList = "";
    /**
     * Epoch millis of the loaded or picked times; zero until set, which onClick uses to choose how
     * the picker's starting time is built.
     */
    private long closeTime, openTime;
    /**
     * 1 when the schedule is enabled, 0 when it is disabled.
     */
    private int isOpen;
    /**
     * Snapshot taken when a schedule is loaded; isClockEdited compares the live fields against
     * these.
     */
    private String oriOpenTimeStr = "08:00", oriCloseTimeStr = "20:00", oriRepeatInfoStr = "";
    private int oriIsOpen;

    /**
     * 通用变量
     */
    private String userId, macId;
    /**
     * Stays null when the device lookup fails, and then saving does nothing.
     */
    private CameraInfo cameraInfo;
    private CompositeDisposable compositeDisposable;//解绑rx用的
    /**
     * New or updated schedules are inserted at index 0.
     */
    private List<ScheduleValue> mScheduleInfos;
    /**
     * First schedule read from the profile; when non-null, saving takes the update path instead of
     * the create path.
     */
    private ScheduleValue info;
    /**
     * Bit i marks day index i, with Sunday at index 0. For example, Monday and Wednesday set bits
     * 1 and 3, giving 10.
     */
    private int weekdayResult = 0;


    /**
     * Zeroes the mask so that a new day selection replaces the previous one rather than being
     * merged with it.
     */
    private void clearWeekCheckChange() {
        weekdayResult = 0;
        Logger.log("getExecuteInfoTv: " + weekdayResult);
    }

    private void createScheduInfo(boolean onOff) {
        long timeArray[] = getColseAndOpenTimeArr();
        long startTimestamp = timeArray[0];
        long endTimestamp = timeArray[1];
        // Integer division gives whole minutes, so a gap under two minutes yields 1 or 0 and is
        // rejected. A 20:00 to next-day 08:00 window gives 720.
        long delta = Math.abs(startTimestamp - endTimestamp) / (60 * 1000);
        if (delta <= 1) {
            showToast(getString(R.string.hekanhu_time_interval_error));
            return;
        }
        // This local object is distinct from the info field, which therefore stays null after this
        // call.
        ScheduleValue info = new ScheduleValue();
        info.setStatus(onOff ? "On" : "Off");
        info.setStart(String.valueOf(startTimestamp / 1000));
        info.setEnd(String.valueOf(endTimestamp / 1000));
        //星期
        info.setRepeatType(String.valueOf(0));
        info.setRepeat(String.valueOf(0));
        if (0 == weekdayResult) {
            //不重复
            info.setRepeatType(String.valueOf(0));
            info.setRepeat(String.valueOf(0));
        } else {
            //每周
            info.setRepeatType(String.valueOf(2));
            info.setRepeat(String.valueOf(weekdayResult));
        }
        if (null == mScheduleInfos) {
            mScheduleInfos = new ArrayList<>();
        }
        showLoading(getString(R.string.processing));
        // The newest schedule goes first, matching fillDataToViews, which reads only element 0.
        mScheduleInfos.add(0, info);
    }


    /**
     * Walks general, then scheduleTurnOff, then schedules, then values, null-checking each level
     * below general. An empty result leaves the time and repeat fields at their defaults and only
     * clears isOpen.
     */
    private void fillDataToViews(Profile profile) {
        List<ScheduleValue> values = new ArrayList<>();
        General item = profile.getGeneral();
        if (item.getScheduleTurnOff() != null) {
            if (item.getScheduleTurnOff().getSchedules() != null) {
                if (item.getScheduleTurnOff().getSchedules().getValues() != null) {
                    values = profile.getGeneral().getScheduleTurnOff().getSchedules().getValues();
                }
            }
        }
        if (values == null || values.size() == 0) {
            isOpen = 0;
        } else {
            info = values.get(0);
            // Yields -1 when repeat is missing or not numeric.
            int wkflag = parseInt(info.getRepeat());
            repeatInfoStr = getTipStr(info);
            // Start maps to the close time and end maps to the open time; both are stored as
            // seconds and scaled to millis. A missing value gives -1000.
            closeTime = parseLong(info.getStart()) * 1000L;
            openTime = parseLong(info.getEnd()) * 1000L;
            if ("Off".equalsIgnoreCase(info.getStatus())) {
                isOpen = 0;
            } else {
                isOpen = 1;
            }
            openTimeStr = TimeFormatUtil.formatHourMinute(openTime);
            closeTimeStr = TimeFormatUtil.formatHourMinute(closeTime);
            // The snapshot is taken here; refreshUI records the repeat string baseline.
            oriIsOpen = isOpen;
            oriOpenTimeStr = openTimeStr;
            oriCloseTimeStr = closeTimeStr;
            // Each call either sets or clears its bit, so the low seven bits of weekdayResult copy
            // wkflag. For example, 42 (2+8+32) gives Monday, Wednesday and Friday.
            onWeekCheckChange(0, BitFlags.isFlag1Set(wkflag));
            onWeekCheckChange(1, BitFlags.isFlag2Set(wkflag));
            onWeekCheckChange(2, BitFlags.isFlag4Set(wkflag));
            onWeekCheckChange(3, BitFlags.isFlag8Set(wkflag));
            onWeekCheckChange(4, BitFlags.isFlag16Set(wkflag));
            onWeekCheckChange(5, BitFlags.isFlag32Set(wkflag));
            onWeekCheckChange(6, BitFlags.isFlag64Set(wkflag));
        }
        refreshUI();
    }

    /**
     * Turns the dialog's comma-separated day numbers (1 is Monday, 7 is Sunday) into a label and
     * rebuilds weekdayResult from scratch.
     */
    private String getClockRepeatInfo(String alarmDateList) {

        //alarmDateList结果是1，2,3,4,5,6,7
        String[] dayArr = alarmDateList.split(",");
        List<String> arr = Arrays.asList(dayArr);

        int res;
        //选项值数字要与重复类型的数字一致。1,2,3,4,5,6,7，返回以星期格式如：1 对应 周一
        List<String> showList = new ArrayList<>();
        clearWeekCheckChange();
        // Any seven entries count as every day; the values themselves are not checked.
        if (arr.size() == 7) {
            //每天
            res = R.string.hekanhu_everyday;
            onWeekCheckChange(0, true);
            onWeekCheckChange(1, true);
            onWeekCheckChange(2, true);
            onWeekCheckChange(3, true);
            onWeekCheckChange(4, true);
            onWeekCheckChange(5, true);
            onWeekCheckChange(6, true);
        } else if (arr.size() == 5 && !arr.contains("6") && !arr.contains("7")) {
            //工作日
            res = R.string.hekanhu_weekdays;
            onWeekCheckChange(1, true);
            onWeekCheckChange(2, true);
            onWeekCheckChange(3, true);
            onWeekCheckChange(4, true);
            onWeekCheckChange(5, true);
        } else {
            //自定义
            for (String value : dayArr) {
                switch (value) {
                    case "1":
                        res = R.string.hekanhu_monday;
                        showList.add(getString(res));
                        onWeekCheckChange(1, true);
                        break;
                    case "2":
                        res = R.string.hekanhu_tuesday;
                        showList.add(getString(res));
                        onWeekCheckChange(2, true);
                        break;
                    case "3":
                        res = R.string.hekanhu_wednesday;
                        showList.add(getString(res));
                        onWeekCheckChange(3, true);
                        break;
                    case "4":
                        res = R.string.hekanhu_thursday;
                        showList.add(getString(res));
                        onWeekCheckChange(4, true);
                        break;
                    case "5":
                        res = R.string.hekanhu_friday;
                        showList.add(getString(res));
                        onWeekCheckChange(5, true);
                        break;
                    case "6":
                        res = R.string.hekanhu_saturday;
                        showList.add(getString(res));
                        onWeekCheckChange(6, true);
                        break;
                    case "7":
                        res = R.string.hekanhu_sunday;
                        showList.add(getString(res));
                        onWeekCheckChange(0, true);
                        break;
                }
            }
            return ListUtils.join(showList, ",");
        }
        // Only the everyday and weekdays branches reach this line, so res is always assigned here.
        return getString(res);
    }

    /**
     * Returns {close, open} in millis as the next upcoming window built from the two displayed
     * HH:mm texts, with open always after close on some following day.
     */
    private long[] getColseAndOpenTimeArr() {
        long[] arr = new long[2];
        // Reads the views, not the fields of the same name, which these locals hide.
        String closeTimeStr = tvCloseTime.getText().toString();
        long closeTimeLong = TimeUtil.parseToMillis(TimeUtil.formatNow(FORMAT_YEAR_MON_DAY) + " " + closeTimeStr, FORMAT_YEAR_MON_DAY_HOUR_MIN);
        String openTimeStr = tvOpenTime.getText().toString();
        long openTimeLong = TimeUtil.parseToMillis(TimeUtil.formatNow(FORMAT_YEAR_MON_DAY) + " " + openTimeStr, FORMAT_YEAR_MON_DAY_HOUR_MIN);
        // If close has already passed today, it moves to tomorrow, and open moves to tomorrow or
        // the day after. For example, at 21:00 with close 20:00 and open 08:00, close becomes
        // tomorrow 20:00 and open the day after at 08:00.
        if (closeTimeLong < System.currentTimeMillis()) {
            if (closeTimeLong >= openTimeLong) {
                closeTimeLong = TimeUtil.parseToMillis(getDate("", 1) + " " + closeTimeStr, FORMAT_YEAR_MON_DAY_HOUR_MIN);
                openTimeLong = TimeUtil.parseToMillis(getDate("", 2) + " " + openTimeStr, FORMAT_YEAR_MON_DAY_HOUR_MIN);
            } else {
                closeTimeLong = TimeUtil.parseToMillis(getDate("", 1) + " " + closeTimeStr, FORMAT_YEAR_MON_DAY_HOUR_MIN);
                openTimeLong = TimeUtil.parseToMillis(getDate("", 1) + " " + openTimeStr, FORMAT_YEAR_MON_DAY_HOUR_MIN);
            }
        } else {
            // Close is still ahead today; open moves to tomorrow only if it is not after close.
            // With close 20:00 and open 08:00 the window runs from today 20:00 to tomorrow 08:00,
            // while open 22:00 stays today.
            if (closeTimeLong >= openTimeLong) {
                openTimeLong = TimeUtil.parseToMillis(getDate("", 1) + " " + openTimeStr, FORMAT_YEAR_MON_DAY_HOUR_MIN);
            }
        }
        arr[0] = closeTimeLong;
        arr[1] = openTimeLong;
        return arr;
    }

    /**
     * Returns the date n days from now, in fmt, which defaults to yyyy-MM-dd.
     */
    private String getDate(String fmt, int n) {
        if (TextUtils.isEmpty(fmt)) {
            fmt = "yyyy-MM-dd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        Date curDate = new Date();
        Calendar cale = Calendar.getInstance();
        cale.setTime(curDate);
        int day = cale.get(Calendar.DATE);
        // Calendar rolls overflow into the next month, so the 31st plus 1 gives the 1st of the
        // following month.
        cale.set(Calendar.DATE, day + n);
        Date date = null;
        try {
            date = sdf.parse(sdf.format(cale.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(date);
    }

    /**
     * Resolves the camera from the device id; on a miss it returns early, leaving cameraInfo null.
     */
    private void getDeviceClock() {
        cameraInfo = SDIotManager.getInstance().findCameraBySrcId(macId);
        if (null == cameraInfo) {
            return;
        }
        showLoading("");
    }

    /**
     * Builds the repeat label from the type and mask. Weekly masks read flag1 as Sunday through
     * flag64 as Saturday.
     */
    private String getTipStr(ScheduleValue item) {
        StringBuilder builder = new StringBuilder();
        // For the weekly case, this also records whether a name has already been appended, which
        // decides whether a "、" separator is needed.
        boolean once = false;
        int repeattype = parseInt(item.getRepeatType());
        int wkflag = parseInt(item.getRepeat());
        String res;
        //重复类型：(0:onetime 不重复，1:daily 每天, 2:weekly 每周,3:monthly每月);
        //选项值数字要与重复类型的数字一致。1,2,3,4,5,6,7，返回以星期格式如：一、三、五
        List<String> showList = new ArrayList<>();
        if (repeattype == 0) {
            once = true;
            res = getString(R.string.hekanhu_setting_timing_only_once);
        } else if (repeattype == 1) {
            once = false;
            res = getString(R.string.everyday);
        } else if (repeattype == 2) {
            if (BitFlags.isFlag1Set(wkflag)) {
                builder.append(getString(R.string.hekanhu_sunday));
                once = true;
                // showList collects day indices 0 to 6 and is used only for the weekdays and
                // everyday checks below.
                showList.add("0");
            }
            if (BitFlags.isFlag2Set(wkflag)) {
                if (once) {
                    builder.append("、");
                }
                builder.append(getString(R.string.hekanhu_monday));
                once = true;
                showList.add("1");
            }
            if (BitFlags.isFlag4Set(wkflag)) {
                if (once) {
                    builder.append("、");
                }
                builder.append(getString(R.string.hekanhu_tuesday));
                once = true;
                showList.add("2");
            }
            if (BitFlags.isFlag8Set(wkflag)) {
                if (once) {
                    builder.append("、");
                }
                builder.append(getString(R.string.hekanhu_wednesday));
                once = true;
                showList.add("3");
            }
            if (BitFlags.isFlag16Set(wkflag)) {
                if (once) {
                    builder.append("、");
                }
                builder.append(getString(R.string.hekanhu_thursday));
                once = true;
                showList.add("4");
            }
            if (BitFlags.isFlag32Set(wkflag)) {
                if (once) {
                    builder.append("、");
                }
                builder.append(getString(R.string.hekanhu_friday));
                once = true;
                showList.add("5");
            }
            if (BitFlags.isFlag64Set(wkflag)) {
                if (once) {
                    builder.append("、");
                }
                builder.append(getString(R.string.hekanhu_saturday));
                once = true;
                showList.add("6");
            }
            // Any day selected adds the every-week prefix; an empty mask falls back to the
            // only-once text.
            if (once) {
                builder.insert(0, getString(R.string.hekanhu_setting_timing_every_week) + " ");
            } else {
                builder.append(getString(R.string.hekanhu_setting_timing_only_once));
            }
            // For example, mask 62 (Monday to Friday) yields the weekdays label instead of the
            // joined names.
            if (showList.size() == 5 && !showList.contains("6") && !showList.contains("0")) {
                res = getString(R.string.hekanhu_weekdays);
            } else if (showList.size() == 7) {
                res = getString(R.string.hekanhu_everyday);
            } else {
                res = builder.toString();
            }
        } else if (repeattype == 3) {
            res = getString(R.string.hekanhu_setting_timing_month);
        } else {
            // Unknown types, including -1 from an unparsable value, give an empty label.
            res = "";
        }
        return res;
    }

    /**
     * Leaves directly when nothing has changed; otherwise it asks first, and only the confirm
     * listener finishes the activity, while the cancel listener is null.
     */
    private void handleExit() {
        // 检测数据变化
        boolean isDiff = isClockEdited();
        if (isDiff) {
            CommonDialogs
                    .createCommonDialog(
                            DeviceTimeSwitchActivitySD.this,
                            getString(R.string.hekanhu_sure_to_abandon_modification),
                            "取消",
                            "确定",
                            null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DeviceTimeSwitchActivitySD.this
                                            .finish();
                                }
                            }).show();
        } else {
            finish();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // The key must match the one written by showActivity.
        macId = intent.getStringExtra("extra_device_id");
        // onDestroy disposes this, so it depends on initData having run in onCreate.
        compositeDisposable = new CompositeDisposable();
        getDeviceClock();
        if (null == mScheduleInfos) {
            mScheduleInfos = new ArrayList<>();
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // tv_right serves as the save button and tv_title as the header.
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSave = (TextView) findViewById(R.id.tv_right);
        ivBack = (ImageView) findViewById(R.id.iv_back);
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
        // Keeps isOpen in step with user toggles so that isClockEdited detects them.
        switchTimer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isOpen = isChecked ? 1 : 0;
            }
        });

        tvTitle.setText(getString(R.string.hekanhu_device_time_switch));
        tvFunctionName.setText(getString(R.string.hekanhu_device_time_switch));
        tvSave.setText(getString(R.string.hekanhu_common_save));
        tvSave.setVisibility(View.VISIBLE);
    }

    /**
     * Sets or clears bit i. For example, from 2, i=3 with true gives 10, then i=1 with false gives
     * 8.
     */
    private void onWeekCheckChange(int i, boolean isChecked) {
        if (isChecked) {
            weekdayResult = (1 << i) | weekdayResult;
        } else {
            weekdayResult = (~(1 << i)) & weekdayResult;
        }
        Logger.log("getExecuteInfoTv: " + weekdayResult);
    }

    /**
     * Returns -1 for empty or unparsable text; getTipStr treats -1 as an unknown type.
     */
    private int parseInt(String string) {
        int result = -1;
        if (TextUtils.isEmpty(string)) {
            return result;
        }
        try {
            result = Integer.parseInt(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same -1 fallback as parseInt, applied to timestamps in seconds.
     */
    private long parseLong(String string) {
        long result = -1L;
        if (TextUtils.isEmpty(string)) {
            return result;
        }
        try {
            result = Long.parseLong(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void refreshUI() {
        // With a loaded schedule, the switch is set without firing its listener; otherwise
        // setChecked(false) may run the listener, which writes isOpen = 0.
        if (null != info) {
            switchTimer.setCheckedNoEvent(isOpen == 1);
        } else {
            switchTimer.setChecked(false);
        }
        tvOpenTime.setText(openTimeStr);
        tvCloseTime.setText(closeTimeStr);
        tvRepeatInfo.setText(repeatInfoStr);
        // The repeat baseline is set here, so it matches the text that was just displayed.
        oriRepeatInfoStr = repeatInfoStr;
    }

    /**
     * Does nothing without a resolved camera. Otherwise the switch state becomes the On/Off status
     * of the new or updated schedule.
     */
    private void setDeviceClock() {
        if (null == cameraInfo) {
            return;
        }
        if (null != info) {
            updateScheduInfo(switchTimer.isChecked());
        } else {
            createScheduInfo(switchTimer.isChecked());
        }
    }

    /**
     * Entry point: passes the device id under the extra key that initData reads.
     */
    public static void showActivity(Context context, String macId) {
        Intent intent = new Intent(context, DeviceTimeSwitchActivitySD.class);
        intent.putExtra("extra_device_id", macId);
        context.startActivity(intent);
    }

    /**
     * Mirrors createScheduInfo but mutates the loaded info object and then places it first in the
     * list.
     */
    private void updateScheduInfo(boolean onOff) {
        long timeArray[] = getColseAndOpenTimeArr();
        long startTimestamp = timeArray[0];
        long endTimestamp = timeArray[1];

        // Same whole-minute rejection as in createScheduInfo.
        long delta = Math.abs(startTimestamp - endTimestamp) / (60 * 1000);
        if (delta <= 1) {
            showToast(getString(R.string.hekanhu_time_interval_error));
            return;
        }
        info.setStart(String.valueOf(startTimestamp / 1000));
        info.setEnd(String.valueOf(endTimestamp / 1000));
        //星期
        info.setRepeatType(String.valueOf(0));
        info.setRepeat(String.valueOf(0));
        if (0 == weekdayResult) {
            //不重复
            info.setRepeatType(String.valueOf(0));
            info.setRepeat(String.valueOf(0));
        } else {
            //每周
            info.setRepeatType(String.valueOf(2));
            info.setRepeat(String.valueOf(weekdayResult));
        }
        showLoading(getString(R.string.processing));
        info.setStatus(onOff ? "On" : "Off");
        mScheduleInfos.add(0, info);
    }

    /**
     * Keeps timeStamp's offset from its own start of day and adds it to the start of the current
     * day. For example, yesterday 20:00 becomes today 20:00.
     */
    public long getTimeStampOfToday(long timeStamp) {
        return timeStamp - TimeFormatUtil.startOfDayMillis(timeStamp) + TimeFormatUtil.startOfDayMillis(System.currentTimeMillis());
    }

    /**
     * 修改判断
     */
    public boolean isClockEdited() {
        // Any difference in close time, enable state, open time or repeat text counts as an edit.
        if (!oriCloseTimeStr.equals(closeTimeStr) || oriIsOpen != isOpen
                || !oriOpenTimeStr.equals(openTimeStr) || !oriRepeatInfoStr.equals(repeatInfoStr)) {
            return true;
        }
        return false;
    }

    /**
     * 重写物理back
     */
    @Override
    public void onBackPressed() {
        // The hardware back button goes through the same unsaved-changes check as the back icon.
        handleExit();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            handleExit();
        } else if (id == R.id.tv_right) {
            // Save applies the displayed state as a schedule.
            setDeviceClock();
        } else if (id == R.id.rl_open_time) {
            DateTimeDialog.OnDateTimeSelectListener listener = new DateTimeDialog.OnDateTimeSelectListener() {
                @Override
                public void onDateTimeSelected(long timestamp) {
                    // Stores the picked millis and the formatted string; isClockEdited compares
                    // only the string.
                    openTime = timestamp;
                    openTimeStr = TimeFormatUtil.formatTimeOfDay(timestamp);
                    tvOpenTime.setText(openTimeStr);
                }
            };
            // Before any load or pick, the picker starts at today's date with openTimeStr; after
            // that, the stored time is moved onto today.
            long curTimeStamp = openTime == 0 ? TimeUtil.parseToMillis(TimeUtil.formatNow(FORMAT_YEAR_MON_DAY) + " " + openTimeStr, FORMAT_YEAR_MON_DAY_HOUR_MIN) : getTimeStampOfToday(openTime);
            DateTimeDialog
                    .create(DeviceTimeSwitchActivitySD.this, curTimeStamp, "singletime",
                            getString(R.string.hekanhu_common_cancel), getString(R.string.hekanhu_common_confirm), null,
                            listener)
                    .show();
        } else if (id == R.id.rl_close_time) {
            DateTimeDialog.OnDateTimeSelectListener listener = new DateTimeDialog.OnDateTimeSelectListener() {
                @Override
                public void onDateTimeSelected(long timestamp) {
                    // Same handling as the open-time picker, applied to the close time.
                    closeTime = timestamp;
                    closeTimeStr = TimeFormatUtil.formatTimeOfDay(timestamp);
                    tvCloseTime.setText(closeTimeStr);
                }
            };
            long bedTimeStamp = closeTime == 0 ? TimeUtil.parseToMillis(TimeUtil.formatNow(FORMAT_YEAR_MON_DAY) + " " + closeTimeStr, FORMAT_YEAR_MON_DAY_HOUR_MIN) : getTimeStampOfToday(closeTime);
            DateTimeDialog
                    .create(DeviceTimeSwitchActivitySD.this, bedTimeStamp, "singletime",
                            getString(R.string.hekanhu_common_cancel), getString(R.string.hekanhu_common_confirm), null, listener)
                    .show();
        } else if (id == R.id.rl_repeat_info) {
            // Seeded with the last confirmed day string, which is empty until the first
            // confirmation.
            WeekDayListDialog weekDialog = WeekDayListDialog.newInstance(alarmDayList);
            weekDialog.setOnUserClickListener(new WeekDayListDialog.OnDaysConfirmListener() {
                @Override
                public void onDaysConfirmed(String selectedDays) {
                    alarmDayList = selectedDays;
                    // Rebuilds both the repeat label and weekdayResult from the selected days.
                    repeatInfoStr = getClockRepeatInfo(alarmDayList);
                    tvRepeatInfo.setText(repeatInfoStr);
                }
            });
            FragmentTransaction ft4 = fragmentManager.beginTransaction();
            ft4.add(weekDialog, "WeekDayListDialog");
            // commitAllowingStateLoss lets the dialog be added even after instance state has been
            // saved.
            ft4.commitAllowingStateLoss();
        }
    }

    /**
     * 生命周期相关初始化方法
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView's findViewById calls, and views are bound before
        // initData runs.
        setContentView(R.layout.hekanhu_activity_device_time_switch);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }
}
