/*
 * Composite date and time picker built from five NumberPickers that share one Calendar. Each
 * picker writes its field into the calendar when turned, keeps the day within the length of the
 * resulting month and passes the calendar to the listener. initPickers sets each picker's range
 * and then copies the calendar's fields into the pickers. setTimeAndMode reloads the calendar from
 * a timestamp and chooses which pickers are shown.
 */
package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DateTimePicker extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(Calendar calendar);
    }

    public NumberPicker yearPicker, dayPicker, monthPicker, hourPicker, minutePicker;
    public OnDateChangedListener listener;
    /**
     * Shared by all pickers and passed to the listener as this same object, so the listener sees
     * later changes too.
     */
    public Calendar calendar;

    protected DateTimePicker() {
        super(null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendar = Calendar.getInstance();
        // Pickers are added to the layout in this order, so they appear as year, month, day, hour,
        // minute.
        yearPicker = addPicker(Calendar.YEAR);
        monthPicker = addPicker(Calendar.MONTH);
        dayPicker = addPicker(Calendar.DAY_OF_MONTH);
        hourPicker = addPicker(Calendar.HOUR_OF_DAY);
        minutePicker = addPicker(Calendar.MINUTE);
        initPickers();
    }

    /** A picker of one calendar field; turning it sets the field and tells the listener. */
    private NumberPicker addPicker(final int field) {
        NumberPicker picker = new NumberPicker(getContext());
        addView(picker);
        picker.setOnValueChangedListener((view, oldValue, newValue) -> {
            // The day is saved and set to 1 before another field changes so the calendar cannot
            // roll into the next month: 31 January with the month turned to 2 would otherwise
            // become early March, but here it becomes 1 February.
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if (field != Calendar.DAY_OF_MONTH) {
                calendar.set(Calendar.DAY_OF_MONTH, 1);
            }
            // The month picker shows 1 to 12 while Calendar months start at 0, hence the minus
            // one.
            calendar.set(field, field == Calendar.MONTH ? newValue - 1 : newValue);
            if (field != Calendar.DAY_OF_MONTH) {
                // Continuing the example in 2023: February's maximum is 28, so the day becomes
                // min(31, 28) = 28 and the day picker's range shrinks to 28.
                int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, maxDay));
                dayPicker.setMaxValue(maxDay);
                dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
            }
            if (listener != null) {
                listener.onDateChanged(calendar);
            }
        });
        return picker;
    }

    /**
     * Ranges are set before values because NumberPicker clamps a value to its current range.
     */
    public final void initPickers() {
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setWrapSelectorWheel(true);

        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setWrapSelectorWheel(true);

        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setWrapSelectorWheel(true);

        yearPicker.setMinValue(1900);
        // The upper bound follows the calendar's year at call time, so after setTimeAndMode it is
        // 20 years after the year of the given timestamp.
        yearPicker.setMaxValue(calendar.get(Calendar.YEAR) + 20);
        yearPicker.setWrapSelectorWheel(false);

        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setWrapSelectorWheel(false);

        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        minutePicker.setValue(calendar.get(Calendar.MINUTE));


    }


    public void setTimeAndMode(long timestamp, String mode) {
        // A timestamp of zero or less keeps the calendar's current time and leaves the pickers as
        // they are.
        if (timestamp > 0) {
            calendar.setTimeInMillis(timestamp);
            initPickers();
        }

        // "date" hides hour and minute, "time" shows all five, "singletime" shows only hour and
        // minute, and any other value, null included, shows all but minute.
        if ("date".equals(mode)) {
            hourPicker.setVisibility(GONE);
            minutePicker.setVisibility(GONE);
            monthPicker.setVisibility(VISIBLE);
            yearPicker.setVisibility(VISIBLE);
            dayPicker.setVisibility(VISIBLE);
        } else if ("time".equals(mode)) {
            hourPicker.setVisibility(VISIBLE);
            minutePicker.setVisibility(VISIBLE);
            monthPicker.setVisibility(VISIBLE);
            yearPicker.setVisibility(VISIBLE);
            dayPicker.setVisibility(VISIBLE);
        }  else if ("singletime".equals(mode)) {
    		hourPicker.setVisibility(VISIBLE);
    		minutePicker.setVisibility(VISIBLE);
    		monthPicker.setVisibility(GONE);
    		yearPicker.setVisibility(GONE);
            dayPicker.setVisibility(GONE);
        } else {
            hourPicker.setVisibility(VISIBLE);
            minutePicker.setVisibility(GONE);
            monthPicker.setVisibility(VISIBLE);
            yearPicker.setVisibility(VISIBLE);
            dayPicker.setVisibility(VISIBLE);
        }
    }


    public void setOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
        listener = onDateChangedListener;
    }

}
