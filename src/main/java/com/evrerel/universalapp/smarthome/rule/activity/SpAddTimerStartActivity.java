/*
 * Lets the user pick a time of day and any set of weekdays, then returns them to the caller as a
 * schedule. The two wheel listeners keep hour and minute up to date. Each weekday checkbox click
 * updates the summary label and a bit mask of the chosen days. Saving builds a cron string from
 * these three values and finishes with RESULT_OK. Callers start it through showActivity and read
 * the extras in their onActivityResult.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.rule.helper.CronFormatter;
import com.evrerel.universalapp.smarthome.view.WheelHourPicker;
import com.evrerel.universalapp.smarthome.view.WheelMinutePicker;
import com.evrerel.universalapp.util.Logger2;

import java.util.Calendar;
import java.util.Date;

public class SpAddTimerStartActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = "AddTimerStartActivity";

    public static final int REQUEST_FOR_TIMER_START = 9863;

    private CheckBox mSundayCheckBox, mMondayCheckBox, mTuesdayCheckBox,
            mWednesdayCheckBox, mThursdayCheckBox, mFridayCheckBox,
            mSaturdayCheckBox;
    private WheelHourPicker hourPicker;
    private WheelMinutePicker minutePicker;
    private TextView executeInfoTv;
    private ImageView goBackIv;
    private TextView titleNameTv, saveTv;

    // Bit mask of the selected days, bit 0 is Sunday through bit 6 Saturday
    private int weekdayResult = 0;
    public int hour = 0;
    public int minute = 0;

    /**
     * Starts the screen for a result under the caller's request code, so the caller must match
     * that code when it reads the hour, minute, weekdayResult and corn extras.
     */
    public static void showActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity,
                SpAddTimerStartActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_add_timer_start);
        findViews();
        initViews();
        setUpListeners();

    }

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

    private void initViews() {
        titleNameTv.setText(getString(R.string.hardware_start_on_fixed_time));
        saveTv.setText(getString(R.string.hardware_save));

        // hour and minute start at the current clock time and change only when a wheel reports a
        // selection, so saving without scrolling returns the time at which the screen opened.
        hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        minute = Calendar.getInstance().get(Calendar.MINUTE);
    }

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
        // Wheel positions are taken directly as values, so the hour wheel's item i is hour i and
        // the minute wheel's item i is minute i.
        hourPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int i) {
            }

            @Override
            public void onWheelSelected(int i) {
                hour = i;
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
            public void onWheelSelected(int i) {
                minute = i;
            }

            @Override
            public void onWheelScrolled(int i) {
            }
        });
    }

    /**
     * Builds the label from the checkboxes themselves, not from weekdayResult. All seven days give
     * the everyday text, Monday to Friday alone gives the workday text, and Saturday plus Sunday
     * alone gives the weekend text. Any other mix lists the checked days from Monday to Sunday,
     * joined by "、". For example, Tuesday and Sunday give "<Tuesday>、<Sunday>", and no checked
     * days give an empty string.
     */
    private String getExecuteInfoTv() {
        if (mSundayCheckBox.isChecked() && mSaturdayCheckBox.isChecked()
                && mMondayCheckBox.isChecked() && mTuesdayCheckBox.isChecked()
                && mWednesdayCheckBox.isChecked()
                && mThursdayCheckBox.isChecked() && mFridayCheckBox.isChecked()) {
            return "" + getResources().getString(R.string.everyday);
        } else if (!mSundayCheckBox.isChecked()
                && !mSaturdayCheckBox.isChecked()
                && mMondayCheckBox.isChecked() && mTuesdayCheckBox.isChecked()
                && mWednesdayCheckBox.isChecked()
                && mThursdayCheckBox.isChecked() && mFridayCheckBox.isChecked()) {
            return "" + getResources().getString(R.string.workday);
        } else if (mSundayCheckBox.isChecked() && mSaturdayCheckBox.isChecked()
                && !mMondayCheckBox.isChecked() && !mTuesdayCheckBox.isChecked()
                && !mWednesdayCheckBox.isChecked()
                && !mThursdayCheckBox.isChecked() && !mFridayCheckBox.isChecked()) {
            return "" + getResources().getString(R.string.weeken);
        }

        StringBuilder executeString = new StringBuilder();
        // hasAdd makes sure a separator goes only between day names, never before the first one.
        boolean hasAdd = false;

        if (mMondayCheckBox.isChecked()) {
            executeString.append("" + getResources().getString(R.string.week_monday));
            hasAdd = true;
        }

        if (mTuesdayCheckBox.isChecked()) {
            if (hasAdd) {
                executeString.append("、");
            }
            executeString.append("" + getResources().getString(R.string.week_tuesday));
            hasAdd = true;
        }

        if (mWednesdayCheckBox.isChecked()) {
            if (hasAdd) {
                executeString.append("、");
            }
            executeString.append("" + getResources().getString(R.string.week_wednesday));
            hasAdd = true;
        }

        if (mThursdayCheckBox.isChecked()) {
            if (hasAdd) {
                executeString.append("、");
            }
            executeString.append("" + getResources().getString(R.string.week_thursday));
            hasAdd = true;
        }

        if (mFridayCheckBox.isChecked()) {
            if (hasAdd) {
                executeString.append("、");
            }
            executeString.append("" + getResources().getString(R.string.week_friday));
            hasAdd = true;
        }

        if (mSaturdayCheckBox.isChecked()) {
            if (hasAdd) {
                executeString.append("、");
            }
            executeString.append("" + getResources().getString(R.string.week_saturday));
            hasAdd = true;
        }

        // Sunday is added last even though it is bit 0 of the mask, so the label reads as a week
        // that starts on Monday.
        if (mSundayCheckBox.isChecked()) {
            if (hasAdd) {
                executeString.append("、");
            }
            executeString.append("" + getResources().getString(R.string.week_sunday));
            hasAdd = true;
        }
        return executeString.toString();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_return_back_iv) {
            onBackPressed();
        } else if (id == R.id.toolbar_save_edit_tv) {
            setResultBack();
        } else if (id == R.id.clock_sunday_cb) {
            // Day indexes 0 to 6 run from Sunday to Saturday, and they must match the bit
            // positions that the cron builder reads from weekdayResult.
            onWeekCheckChange(0, mSundayCheckBox.isChecked());
            mSaturdayCheckBox.isChecked();
        } else if (id == R.id.clock_monday_cb) {
            onWeekCheckChange(1, mMondayCheckBox.isChecked());
            mMondayCheckBox.isChecked();
        } else if (id == R.id.clock_tuesday_cb) {
            onWeekCheckChange(2, mTuesdayCheckBox.isChecked());
            mTuesdayCheckBox.isChecked();
        } else if (id == R.id.clock_wednesday_cb) {
            onWeekCheckChange(3, mWednesdayCheckBox.isChecked());
            mWednesdayCheckBox.isChecked();
        } else if (id == R.id.clock_thursday_cb) {
            onWeekCheckChange(4, mThursdayCheckBox.isChecked());
            mThursdayCheckBox.isChecked();
        } else if (id == R.id.clock_friday_cb) {
            onWeekCheckChange(5, mFridayCheckBox.isChecked());
            mFridayCheckBox.isChecked();
        } else if (id == R.id.clock_saturday_cb) {
            onWeekCheckChange(6, mSaturdayCheckBox.isChecked());
            mSaturdayCheckBox.isChecked();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The label is rebuilt before the mask changes, which works only because getExecuteInfoTv
     * reads the checkbox states, and by now these already show the click.
     */
    private void onWeekCheckChange(int day, boolean ischecked) {
        String execute = getExecuteInfoTv();

        executeInfoTv.setText(execute);

        if (ischecked) {
            // Setting and clearing single bits keeps the mask within 0 to 127. For example,
            // checking Monday (bit 1) and Friday (bit 5) gives 2 + 32 = 34.
            weekdayResult = weekdayResult | (1 << day);
        } else {
            weekdayResult = weekdayResult & ~(1 << day);
        }
        Logger2.getLogger(TAG).log("getExecuteInfoTv: " + String.valueOf(weekdayResult));
    }

    private void setResultBack() {
        Intent intent = new Intent();
        intent.putExtra("display", 11);
        intent.putExtra("hour", hour);
        intent.putExtra("minute", minute);
        intent.putExtra("weekdayResult", weekdayResult);
        String corn;
        // With at least one day checked, the result is a repeating weekly cron built from the
        // mask. With no days checked, it is a one-off time.
        if (weekdayResult > 0) {
            Logger2.getLogger(TAG).log("setResult back : acton:" + weekdayResult);
            corn = CronFormatter.getInstance().buildTimerCron(hour, minute, weekdayResult);
            intent.putExtra("corn", corn);
            setResult(RESULT_OK, intent);
        } else if (weekdayResult == 0) {
            // For a one-off time, the schedule is today's date with the chosen hour and minute and
            // seconds set to zero, turned into a cron string by CronFormatter.toCronString.
            Date date = new Date();
            date.setHours(hour);
            date.setMinutes(minute);
            date.setSeconds(0);
            CronFormatter.getInstance();
            corn = CronFormatter.toCronString(date);
            intent.putExtra("corn", corn);
            setResult(RESULT_OK, intent);
        }
        // finish runs on every path, so the caller always gets control back after save.
        finish();
    }

}
