/*
 * Edits a recurring open/close schedule: two HH:mm times of day plus seven weekday checkboxes,
 * which the subclass receives as absolute millisecond timestamps and a weekday bitmask through
 * save. The starting values come in through getBundleExtras, then initViewsAndEvents binds the
 * views and initData prefills them, so the extras must be read before initViewsAndEvents runs.
 * Times are picked through one shared SelectTimeDialog, and weekday taps update the weekdayResult
 * bits in onClick. The save button runs setNotification, which turns the two time strings into
 * future timestamps in getColseAndOpenTimeArr before calling save.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.callback.ProgressListener;
import com.evrerel.universalapp.smarthome.util.BitFlags;
import com.evrerel.universalapp.smarthome.view.dialog.SelectTimeDialog;
import com.evrerel.universalapp.util.TimeUtil;
import com.evrerel.universalapp.util.Logger2;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Subclasses supply three title strings and the save action; everything else on the page is
 * handled here.
 */
public abstract class CommonScheduleCustomAbstractActivity extends ZBaseActivity implements View.OnClickListener {
    private ImageView mBackImageView;
    private CheckBox mSundayCheckBox;
    private CheckBox mMondayCheckBox;
    private CheckBox mTuesdayCheckBox;
    private CheckBox mWednesdayCheckBox;
    private CheckBox mThursdayCheckBox;
    private CheckBox mFridayCheckBox;
    private CheckBox mSaturdayCheckBox;
    private ImageView mOpenTimeImageView;
    private ImageView mCloseTimeImageView;
    private TextView mOpenTimeTextView;
    private TextView mCloseTimeTextView;
    private TextView executeInfoTv;
    private TextView mSaveTextView;
    private TextView mNextDayTextView;
    private TextView mTitleTextView;
    private TextView mUpSelectTimeTitleTextView;
    private TextView mDownSelectTimeTitleTextView;

    /**
     * Full date-time pattern used to parse a day prefix joined with an HH:mm time string, e.g.
     * "2020-01-02" + " " + "08:30".
     */
    private static final String FORMAT_YEAR_MON_DAY_HOUR_MIN = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_YEAR_MON_DAY = "yyyy-MM-dd";
    /**
     * Start out as the launch extras, but the time pickers overwrite them, so they always hold the
     * latest shown time and seed the next picker.
     */
    private String oriOpenTimeStr = "";
    private String oriCloseTimeStr = "";
    private String oriRepeatInfoStr = "";
    private String oriRepeatTypeStr = "";

    /**
     * Bit i is set when weekday index i is selected, with 0 = Sunday through 6 = Saturday; e.g.
     * Monday and Friday give (1<<1)|(1<<5) = 34.
     */
    private int weekdayResult = 0;

    /**
     * A single dialog instance serves both the open and close pickers, so whichever select method
     * ran last owns its callback.
     */
    private SelectTimeDialog dialogSocketTimingSelectionTime = new SelectTimeDialog();
    private Logger2 logger = Logger2.getLogger(getClass().getSimpleName());

    /**
     * Each flag becomes true the first time its time text changes; only when both are true is the
     * save button restyled and enabled.
     */
    private boolean mOpenTimeEditedFlag = false;
    private boolean mCloseTimeEditedFlag = false;

    /**
     * Keys for the four string extras: the two HH:mm times, the repeat bitmask as a decimal number
     * and the repeat type as "0", "1" or "2".
     */
    public static final String EXTRA_OPEN_TIME = "extra.sd.open.time";
    public static final String EXTRA_CLOSE_TIME = "extra.sd.close.time";
    public static final String EXTRA_REPEAT_INFO = "extra.sd.repeat.info";
    public static final String EXTRA_REPEAT_TYPE = "extra.sd.repeat.type";

    public abstract String getPageTitle();

    public abstract String getUpSelectTimeTitle();

    public abstract String getDownSelectTimeTitle();

    @Override
    public void initViewsAndEvents() {
        initView();
        initData();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_message_push_custom_schedule;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // These replace the "" defaults; a missing key leaves the field null, which initData
        // treats like empty.
        oriOpenTimeStr = extras.getString(EXTRA_OPEN_TIME);
        oriCloseTimeStr = extras.getString(EXTRA_CLOSE_TIME);
        oriRepeatInfoStr = extras.getString(EXTRA_REPEAT_INFO);
        oriRepeatTypeStr = extras.getString(EXTRA_REPEAT_TYPE);
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    private void initView() {
        mBackImageView = (ImageView) findViewById(R.id.iv_back);
        mSundayCheckBox = (CheckBox) findViewById(R.id.clock_sunday_cb);
        mMondayCheckBox = (CheckBox) findViewById(R.id.clock_monday_cb);
        mTuesdayCheckBox = (CheckBox) findViewById(R.id.clock_tuesday_cb);
        mWednesdayCheckBox = (CheckBox) findViewById(R.id.clock_wednesday_cb);
        mThursdayCheckBox = (CheckBox) findViewById(R.id.clock_thursday_cb);
        mFridayCheckBox = (CheckBox) findViewById(R.id.clock_friday_cb);
        mSaturdayCheckBox = (CheckBox) findViewById(R.id.clock_saturday_cb);
        mOpenTimeImageView = (ImageView) findViewById(R.id.iv_open_time);
        mCloseTimeImageView = (ImageView) findViewById(R.id.iv_close_time);
        mOpenTimeTextView = (TextView) findViewById(R.id.tv_open_time);
        mCloseTimeTextView = (TextView) findViewById(R.id.tv_close_time);
        executeInfoTv = (TextView) findViewById(R.id.clock_execute_tv);
        mSaveTextView = (TextView) findViewById(R.id.tv_save);
        mNextDayTextView = (TextView) findViewById(R.id.tv_next_day);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        mUpSelectTimeTitleTextView = (TextView) findViewById(R.id.tv_open_time_title);
        mDownSelectTimeTitleTextView = (TextView) findViewById(R.id.tv_close_time_title);

        mSundayCheckBox.setOnClickListener(this);
        mMondayCheckBox.setOnClickListener(this);
        mTuesdayCheckBox.setOnClickListener(this);
        mWednesdayCheckBox.setOnClickListener(this);
        mThursdayCheckBox.setOnClickListener(this);
        mFridayCheckBox.setOnClickListener(this);
        mSaturdayCheckBox.setOnClickListener(this);
        mOpenTimeImageView.setOnClickListener(this);
        mCloseTimeImageView.setOnClickListener(this);
        mOpenTimeTextView.setOnClickListener(this);
        mCloseTimeTextView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);

        // TextView.setText fires these watchers too, so times prefilled by initData already count
        // as edited and enable saving at once.
        mOpenTimeTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                logger.debug("==TextWatcher=== start time===");
                mOpenTimeEditedFlag = true;
                // The open flag was just set, so this passes only if the close time has changed at
                // least once before.
                if (mOpenTimeEditedFlag && mCloseTimeEditedFlag) {
                    mSaveTextView.setAlpha(1f);
                    mSaveTextView.setTextColor(ContextCompat.getColor(CommonScheduleCustomAbstractActivity.this, R.color.text_color1));
                    mSaveTextView.setEnabled(true);
                }
            }
        });

        mCloseTimeTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                logger.debug("==TextWatcher=== end time===");
                mCloseTimeEditedFlag = true;
                if (mOpenTimeEditedFlag && mCloseTimeEditedFlag) {
                    mSaveTextView.setAlpha(1f);
                    mSaveTextView.setTextColor(ContextCompat.getColor(CommonScheduleCustomAbstractActivity.this, R.color.text_color1));
                    mSaveTextView.setEnabled(true);
                }
            }
        });

        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // An empty title from the subclass keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(getPageTitle()))
            mTitleTextView.setText(getPageTitle());
        if (!TextUtils.isEmpty(getUpSelectTimeTitle()))
            mUpSelectTimeTitleTextView.setText(getUpSelectTimeTitle());
        if (!TextUtils.isEmpty(getDownSelectTimeTitle()))
            mDownSelectTimeTitleTextView.setText(getDownSelectTimeTitle());
    }

    /**
     * The text views are visible only when a time exists; onClick's save check relies on this
     * visibility to tell whether each time has been set.
     */
    private void initData() {
        // Repeat info is applied only when both times were supplied; otherwise only the
        // placeholder icons are shown.
        if (!TextUtils.isEmpty(oriOpenTimeStr) && !TextUtils.isEmpty(oriCloseTimeStr)) {
            mOpenTimeTextView.setVisibility(View.VISIBLE);
            mCloseTimeTextView.setVisibility(View.VISIBLE);
            mOpenTimeImageView.setVisibility(View.GONE);
            mCloseTimeImageView.setVisibility(View.GONE);

            mOpenTimeTextView.setText(oriOpenTimeStr);
            mCloseTimeTextView.setText(oriCloseTimeStr);
            // Zero-padded HH:mm strings sort like times, so a plain string compare works: open
            // "22:00", close "06:00" gives a negative result and shows the next-day label, as do
            // equal times.
            if (mCloseTimeTextView.getText().toString().compareTo(mOpenTimeTextView.getText().toString()) > 0) {
                mNextDayTextView.setVisibility(View.GONE);
            } else {
                mNextDayTextView.setVisibility(View.VISIBLE);
            }
            initRepeatInfo(oriRepeatInfoStr, oriRepeatTypeStr);
        } else {
            mOpenTimeTextView.setVisibility(View.GONE);
            mCloseTimeTextView.setVisibility(View.GONE);
            mOpenTimeImageView.setVisibility(View.VISIBLE);
            mCloseTimeImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A type or info that is empty or not a number parses to -1, which reaches the default branch
     * and leaves every box unchecked.
     */
    private void initRepeatInfo(String repeatInfo, String repeatType) {
        int rtype = parseInt(repeatType);
        int rInfo = parseInt(repeatInfo);
        switch (rtype) {
            // Type 0 sets only the label; no boxes are checked and weekdayResult stays 0.
            case 0: // 仅执行一次
                executeInfoTv.setText(R.string.hardware_execute_only_once);
                break;
            case 1: // 每天
                // Checks all seven boxes, each call also setting its bit, so weekdayResult ends as
                // 127 before the label is overwritten with the everyday text.
                for (int i = 0; i < 7; i++) {
                    setOnWeekChange(i);
                }
                executeInfoTv.setText(R.string.everyday);
                break;
            // Each BitFlags check is paired, in order, with a day index from Sunday (0) to
            // Saturday (6), so the incoming mask and weekdayResult use the same bit layout.
            case 2:
                //每周几的位
                if (BitFlags.isFlag1Set(rInfo)) {
                    setOnWeekChange(0);
                }
                if (BitFlags.isFlag2Set(rInfo)) {
                    setOnWeekChange(1);
                }
                if (BitFlags.isFlag4Set(rInfo)) {
                    setOnWeekChange(2);
                }
                if (BitFlags.isFlag8Set(rInfo)) {
                    setOnWeekChange(3);
                }
                if (BitFlags.isFlag16Set(rInfo)) {
                    setOnWeekChange(4);
                }
                if (BitFlags.isFlag32Set(rInfo)) {
                    setOnWeekChange(5);
                }
                if (BitFlags.isFlag64Set(rInfo)) {
                    setOnWeekChange(6);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the box for the given day index and forwards its state to onWeekCheckChange, which
     * sets that day's bit; an index outside 0..6 or an unbound box returns without changing
     * anything.
     */
    private void setOnWeekChange(int selectIndex) {
        boolean isChecked = false;
        // Starts equal to the argument, so cases that don't reassign it still pass the right day
        // index on.
        int index = selectIndex;
        switch (selectIndex) {
            case 0:
                if (mSundayCheckBox != null) {
                    mSundayCheckBox.setChecked(true);
                    isChecked = mSundayCheckBox.isChecked();
                    index = 0;
                } else {
                    return;
                }
                break;
            case 1:
                if (mMondayCheckBox != null) {
                    mMondayCheckBox.setChecked(true);
                    isChecked = mMondayCheckBox.isChecked();
                } else {
                    return;
                }
                break;
            case 2:
                if (mTuesdayCheckBox != null) {
                    mTuesdayCheckBox.setChecked(true);
                    isChecked = mTuesdayCheckBox.isChecked();
                    index = 2;
                } else {
                    return;
                }
                break;
            case 3:
                if (mWednesdayCheckBox != null) {
                    mWednesdayCheckBox.setChecked(true);
                    isChecked = mWednesdayCheckBox.isChecked();
                    index = 3;
                } else {
                    return;
                }
                break;
            case 4:
                if (mThursdayCheckBox != null) {
                    mThursdayCheckBox.setChecked(true);
                    isChecked = mThursdayCheckBox.isChecked();
                    index = 4;
                } else {
                    return;
                }
                break;
            case 5:
                if (mFridayCheckBox != null) {
                    mFridayCheckBox.setChecked(true);
                    isChecked = mFridayCheckBox.isChecked();
                    index = 5;
                } else {
                    return;
                }
                break;
            case 6:
                if (mSaturdayCheckBox != null) {
                    mSaturdayCheckBox.setChecked(true);
                    isChecked = mSaturdayCheckBox.isChecked();
                    index = 6;
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        onWeekCheckChange(index, isChecked);
    }

    /**
     * Returns today's date shifted by day days, formatted with format (default "yyyy-MM-dd");
     * setting DATE past the month end rolls over through Calendar, e.g. January 31 plus 1 gives
     * February 1.
     */
    public String getDate(String format, int day) {
        if (TextUtils.isEmpty(format)) format = "yyyy-MM-dd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date dat = null;
        Date nowDate = new Date();
        Calendar cd = Calendar.getInstance();
        cd.setTime(nowDate);
        cd.set(Calendar.DATE, cd.get(Calendar.DATE) + day);
        try {
            // The format, parse, format round trip drops any fields the pattern does not show.
            dat = dateFormat.parse(dateFormat.format(cd.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateFormat.format(dat);
    }

    /**
     * Resolves both HH:mm strings to the next future instants, keeping close after open. With the
     * time now 10:00: open 08:00, close 09:00 both move to tomorrow; open 23:00, close 07:00 gives
     * open today and close tomorrow; open 08:00, close 07:00 gives open tomorrow and close the day
     * after.
     */
    private long[] getColseAndOpenTimeArr() {
        String openTimeStr = mOpenTimeTextView.getText().toString();
        // 这里无需判空，只有开关时间都已设置时才会从保存按钮的点击中调用此方法
        long openTime = TimeUtil.parseToMillis(TimeUtil.formatNow(FORMAT_YEAR_MON_DAY) + " " + openTimeStr, FORMAT_YEAR_MON_DAY_HOUR_MIN);
        String closeTimeStr = mCloseTimeTextView.getText().toString();
        long closeTime = TimeUtil.parseToMillis(TimeUtil.formatNow(FORMAT_YEAR_MON_DAY) + " " + closeTimeStr, FORMAT_YEAR_MON_DAY_HOUR_MIN);
        // Only the open time is checked against now; the close time is then placed relative to it.
        if (openTime < System.currentTimeMillis()) { // 比现在时间早表示是明天，后天之类的时间，否则就是今天的正常时间
            if (openTime >= closeTime) { // 如果开时间比关时间大，表示的是此条消息是一个跨天的信息
                openTime = TimeUtil.parseToMillis(getDate("", 1) + " " + openTimeStr, FORMAT_YEAR_MON_DAY_HOUR_MIN);
                closeTime = TimeUtil.parseToMillis(getDate("", 2) + " " + closeTimeStr, FORMAT_YEAR_MON_DAY_HOUR_MIN);
            } else {
                openTime = TimeUtil.parseToMillis(getDate("", 1) + " " + openTimeStr, FORMAT_YEAR_MON_DAY_HOUR_MIN);
                closeTime = TimeUtil.parseToMillis(getDate("", 1) + " " + closeTimeStr, FORMAT_YEAR_MON_DAY_HOUR_MIN);
            }
        } else {
            if (openTime >= closeTime) { // 如果开时间比关时间大，表示的是此条消息是一个跨天的信息
                closeTime = TimeUtil.parseToMillis(getDate("", 1) + " " + closeTimeStr, FORMAT_YEAR_MON_DAY_HOUR_MIN);
            }
        }
        return new long[]{openTime, closeTime};
    }

    /**
     * Builds the repeat label from the checkbox states alone: all seven give everyday, exactly
     * Monday–Friday gives workday, exactly Saturday and Sunday give weekend, no box gives the
     * only-once text.
     */
    private String getExecuteInfoTv() {
        StringBuilder executeSb = new StringBuilder();
        if (mSundayCheckBox.isChecked() && mSaturdayCheckBox.isChecked() && mMondayCheckBox.isChecked() && mTuesdayCheckBox.isChecked() && mWednesdayCheckBox.isChecked() && mThursdayCheckBox.isChecked() && mFridayCheckBox.isChecked()) {
            executeSb.append("" + getResources().getString(R.string.everyday));
        } else if (!mSundayCheckBox.isChecked() && !mSaturdayCheckBox.isChecked() && mMondayCheckBox.isChecked() && mTuesdayCheckBox.isChecked() && mWednesdayCheckBox.isChecked() && mThursdayCheckBox.isChecked() && mFridayCheckBox.isChecked()) {
            executeSb.append("" + getResources().getString(R.string.workday));
        } else if (mSundayCheckBox.isChecked() && mSaturdayCheckBox.isChecked() && !mMondayCheckBox.isChecked() && !mTuesdayCheckBox.isChecked() && !mWednesdayCheckBox.isChecked() && !mThursdayCheckBox.isChecked() && !mFridayCheckBox.isChecked()) {
            executeSb.append("" + getResources().getString(R.string.weeken));
        } else {
            // Otherwise the checked days are joined with "、" in Monday-first order with Sunday
            // last, e.g. Monday, Wednesday and Sunday give "Monday、Wednesday、Sunday" in the
            // localized strings.
            boolean hasContent = false;
            if (mMondayCheckBox.isChecked()) {
                hasContent = true;
                executeSb.append("" + getResources().getString(R.string.week_monday));
            }
            if (mTuesdayCheckBox.isChecked()) {
                if (hasContent) {
                    executeSb.append("、");
                }
                hasContent = true;
                executeSb.append("" + getResources().getString(R.string.week_tuesday));
            }
            if (mWednesdayCheckBox.isChecked()) {
                if (hasContent) {
                    executeSb.append("、");
                }
                hasContent = true;
                executeSb.append("" + getResources().getString(R.string.week_wednesday));
            }
            if (mThursdayCheckBox.isChecked()) {
                if (hasContent) {
                    executeSb.append("、");
                }
                hasContent = true;
                executeSb.append("" + getResources().getString(R.string.week_thursday));
            }
            if (mFridayCheckBox.isChecked()) {
                if (hasContent) {
                    executeSb.append("、");
                }
                hasContent = true;
                executeSb.append("" + getResources().getString(R.string.week_friday));
            }
            if (mSaturdayCheckBox.isChecked()) {
                if (hasContent) {
                    executeSb.append("、");
                }
                hasContent = true;
                executeSb.append("" + getResources().getString(R.string.week_saturday));
            }
            if (mSundayCheckBox.isChecked()) {
                if (hasContent) {
                    executeSb.append("、");
                }
                executeSb.append("" + getResources().getString(R.string.week_sunday));
            }
            if (executeSb.toString().length() == 0) {
                executeSb.append(getString(R.string.hardware_execute_only_once));
            }
        }
        return executeSb.toString();
    }


    /**
     * Refreshes the label before updating the bit; the order doesn't matter because the label
     * reads the checkboxes, not weekdayResult.
     */
    private void onWeekCheckChange(int selectDay, boolean isOpen) {
        String executeStr = getExecuteInfoTv();
        executeInfoTv.setText(executeStr);
        if (isOpen) {
            // Setting a bit is idempotent, so repeated calls for the same day leave the mask
            // unchanged.
            weekdayResult = weekdayResult | (1 << selectDay);
        } else {
            weekdayResult = weekdayResult & (~(1 << selectDay));
        }
    }

    /**
     * Resets only the mask; the checkboxes and label are untouched, so a later tap rebuilds the
     * mask only from the days tapped after this call.
     */
    public void clearWeekCheckChange() {
        weekdayResult = 0;
    }

    /**
     * Returns -1 for empty or unparsable text, so a real "-1" can't be told apart from a failure.
     */
    public int parseInt(String value) {
        if (TextUtils.isEmpty(value)) return -1;
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Same -1 convention as parseInt, for long values.
     */
    public long parseLong(String value) {
        if (TextUtils.isEmpty(value)) return -1;
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Zero-pads each part to two digits, e.g. hour "7" and minute "5" give "07:05"; an empty part
     * becomes "00".
     */
    private String getTimeFormat(String hourStr, String minuteStr) {
        DecimalFormat decimalFormat = new DecimalFormat("00");
        StringBuilder selectTime = new StringBuilder();
        if (!TextUtils.isEmpty(hourStr)) {
            selectTime.append(decimalFormat.format(Integer.parseInt(hourStr)) + ":");
        } else {
            selectTime.append("00:");
        }
        if (!TextUtils.isEmpty(minuteStr)) {
            selectTime.append(decimalFormat.format(Integer.parseInt(minuteStr)) + "");
        } else {
            selectTime.append("00");
        }
        return selectTime.toString();
    }

    // 选择关闭时间
    private void selectCloseTime() {
        // Seeds the picker with the current close time, or with the present time if none is set
        // yet; any exception while building the bundle, such as a value with no ':', is swallowed
        // and the dialog is still shown.
        try {
            Bundle selectCloseBundle;
            if (!TextUtils.isEmpty(oriCloseTimeStr)) {
                selectCloseBundle = new Bundle();
                selectCloseBundle.putInt("hour", parseInt(oriCloseTimeStr.split(":")[0] + ""));
                selectCloseBundle.putInt("minute", parseInt(oriCloseTimeStr.split(":")[1] + ""));
            } else {
                Calendar c = Calendar.getInstance();
                selectCloseBundle = new Bundle();
                selectCloseBundle.putInt("hour", c.get(Calendar.HOUR_OF_DAY));
                selectCloseBundle.putInt("minute", c.get(Calendar.MINUTE));
            }
            dialogSocketTimingSelectionTime.setArguments(selectCloseBundle);
        } catch (Exception e) {

        }
        dialogSocketTimingSelectionTime.show(getSupportFragmentManager(), "dialog.sd.timer.close");
        // The listener is registered after show and replaces the one selectOpenTime may have set
        // on the same dialog.
        dialogSocketTimingSelectionTime.setOnDialogListener(new ProgressListener() {
            @Override
            public void onProgress(int type, int vaule) {
                // The callback passes the hour as type and the minute as vaule; storing the
                // formatted result here seeds the next opening of the picker.
                oriCloseTimeStr = getTimeFormat(type + "", vaule + "");
                mCloseTimeTextView.setText(oriCloseTimeStr);
                mCloseTimeTextView.setVisibility(View.VISIBLE);
                mCloseTimeImageView.setVisibility(View.GONE);
                // The next-day label is compared only once the open time is shown as well.
                if (mOpenTimeTextView.getVisibility() == View.VISIBLE) {
                    if (mCloseTimeTextView.getText().toString().compareTo(mOpenTimeTextView.getText().toString()) > 0) {
                        mNextDayTextView.setVisibility(View.GONE);
                    } else {
                        mNextDayTextView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    // 选择打开时间
    private void selectOpenTime() {
        // Same seeding as selectCloseTime, using the open time and a different fragment tag.
        try {
            Bundle selectOpenBundle;
            if (!TextUtils.isEmpty(oriOpenTimeStr)) {
                selectOpenBundle = new Bundle();
                selectOpenBundle.putInt("hour", parseInt(oriOpenTimeStr.split(":")[0] + ""));
                selectOpenBundle.putInt("minute", parseInt(oriOpenTimeStr.split(":")[1] + ""));
            } else {
                Calendar c = Calendar.getInstance();
                selectOpenBundle = new Bundle();
                selectOpenBundle.putInt("hour", c.get(Calendar.HOUR_OF_DAY));
                selectOpenBundle.putInt("minute", c.get(Calendar.MINUTE));
            }
            dialogSocketTimingSelectionTime.setArguments(selectOpenBundle);
        } catch (Exception e) {

        }
        dialogSocketTimingSelectionTime.show(getSupportFragmentManager(), "dialog.sd.timer.open");
        dialogSocketTimingSelectionTime.setOnDialogListener(new ProgressListener() {
            @Override
            public void onProgress(int type, int vaule) {
                oriOpenTimeStr = getTimeFormat(type + "", vaule + "");
                mOpenTimeTextView.setText(oriOpenTimeStr);
                mOpenTimeTextView.setVisibility(View.VISIBLE);
                mOpenTimeImageView.setVisibility(View.GONE);
                // Mirrors the close picker: the next-day label is updated only when a close time
                // is already shown.
                if (mCloseTimeTextView.getVisibility() == View.VISIBLE) {
                    if (mCloseTimeTextView.getText().toString().compareTo(mOpenTimeTextView.getText().toString()) > 0) {
                        mNextDayTextView.setVisibility(View.GONE);
                    } else {
                        mNextDayTextView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Must run only after both times are visible, since getColseAndOpenTimeArr parses their text
     * without checking it.
     */
    private void setNotification() {
        long colseAndOpenTime[] = getColseAndOpenTimeArr();
        save(colseAndOpenTime[0], colseAndOpenTime[1], weekdayResult);
    }

    /**
     * Receives open and close as epoch milliseconds with close after open, plus the weekday
     * bitmask described at weekdayResult.
     */
    public abstract void save(long openTime, long closeTime, int weekRepeatInfo);

    /**
     * Handles weekday toggles, the two time pickers and the save button.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        boolean state = false;
        int selectIndex = 0;
        if (viewId == R.id.clock_sunday_cb) {
            // A CheckBox toggles before its click listener runs, so isChecked here is the new
            // state the user just chose.
            state = mSundayCheckBox.isChecked();
            selectIndex = 0;
        } else if (viewId == R.id.clock_monday_cb) {
            state = mMondayCheckBox.isChecked();
            selectIndex = 1;
        } else if (viewId == R.id.clock_tuesday_cb) {
            state = mTuesdayCheckBox.isChecked();
            selectIndex = 2;
        } else if (viewId == R.id.clock_wednesday_cb) {
            state = mWednesdayCheckBox.isChecked();
            selectIndex = 3;
        } else if (viewId == R.id.clock_thursday_cb) {
            state = mThursdayCheckBox.isChecked();
            selectIndex = 4;
        } else if (viewId == R.id.clock_friday_cb) {
            state = mFridayCheckBox.isChecked();
            selectIndex = 5;
        } else if (viewId == R.id.clock_saturday_cb) {
            state = mSaturdayCheckBox.isChecked();
            selectIndex = 6;
        } else if (viewId == R.id.iv_open_time || viewId == R.id.tv_open_time) {
            selectOpenTime();
        } else if (viewId == R.id.iv_close_time || viewId == R.id.tv_close_time) {
            selectCloseTime();
            //点击保存按钮
        } else if (viewId == R.id.tv_save) {
            // The open time is checked first, so when both are missing only the open-time prompt
            // is shown.
            int toastMessageId = -1;
            if (mOpenTimeTextView.getVisibility() != View.VISIBLE) {
                toastMessageId = R.string.hardware_sd_time_set_open_time_please;
            } else if (mCloseTimeTextView.getVisibility() != View.VISIBLE) {
                toastMessageId = R.string.hardware_sd_time_set_close_time_please;
            } else {
                setNotification();
            }
            if (toastMessageId != -1) {
                showToast(getString(toastMessageId));
            }
        }
        // Weekday taps are handled after the branch chain, applying the new state to weekdayResult
        // and then rebuilding the label.
        if (viewId == R.id.clock_sunday_cb || viewId == R.id.clock_monday_cb || viewId == R.id.clock_tuesday_cb || viewId == R.id.clock_wednesday_cb || viewId == R.id.clock_thursday_cb || viewId == R.id.clock_friday_cb || viewId == R.id.clock_saturday_cb) {
            if (state) {
                weekdayResult = weekdayResult | (1 << selectIndex);
            } else {
                weekdayResult = weekdayResult & (~(1 << selectIndex));
            }
            String executeStr = getExecuteInfoTv();
            executeInfoTv.setText(executeStr);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the callback so the dialog no longer holds a listener that refers to this
        // activity's views.
        if (null != dialogSocketTimingSelectionTime) {
            dialogSocketTimingSelectionTime.setOnDialogListener(null);
            dialogSocketTimingSelectionTime = null;
        }
    }
}
