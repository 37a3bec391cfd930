// Stand-in for Android-PickerView 4.1.9 (com.bigkoo.pickerview / com.contrarywind): a panel with year / month / day / hour / minute / second wheels (those of the chosen type).
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelView[] wheels = new WheelView[6];
    /** The value of the first item of each wheel. */
    private final int[] firstValue = new int[6];
    private final Calendar selected = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : at(1900, 0, 1);
        end = options.endDate != null ? options.endDate : at(2100, 11, 31);
        ViewGroup wheelRow;
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            int id = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            View row = id != 0 ? custom.findViewById(id) : null;
            wheelRow = row instanceof ViewGroup ? (ViewGroup) row : newRow();
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            addTitleBar();
            wheelRow = newRow();
        }
        for (int i = 0; i < 6; i++) {
            if (options.type != null && i < options.type.length && options.type[i]) {
                final WheelView wheel = newWheel();
                wheel.setLabel(options.labels != null && i < options.labels.length ? options.labels[i] : "");
                wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        readWheels();
                        if (mPickerOptions.timeSelectChangeListener != null) {
                            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(selected.getTime());
                        }
                    }
                });
                wheels[i] = wheel;
                wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private static Calendar at(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    private ViewGroup newRow() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        contentContainer.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** Shows {@code date}, kept within the range of days. */
    public void setDate(Calendar date) {
        selected.setTimeInMillis(date.getTimeInMillis());
        clampToRange();
        fillWheels();
    }

    private void clampToRange() {
        if (dayKey(selected) < dayKey(start)) {
            setDay(selected, start);
        } else if (dayKey(selected) > dayKey(end)) {
            setDay(selected, end);
        }
    }

    private static int dayKey(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    private static void setDay(Calendar target, Calendar from) {
        target.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
    }

    /** The range of each wheel follows the range of days and the fields before it. */
    private int[] bounds(int wheel) {
        int y = selected.get(Calendar.YEAR);
        int m = selected.get(Calendar.MONTH);
        switch (wheel) {
            case 0:
                return new int[]{start.get(Calendar.YEAR), end.get(Calendar.YEAR)};
            case 1: {
                int lo = y == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) : 0;
                int hi = y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) : 11;
                return new int[]{lo, hi};
            }
            case 2: {
                boolean startMonth = y == start.get(Calendar.YEAR) && m == start.get(Calendar.MONTH);
                boolean endMonth = y == end.get(Calendar.YEAR) && m == end.get(Calendar.MONTH);
                int lo = startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
                int hi = endMonth ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH);
                return new int[]{lo, hi};
            }
            case 3:
                return new int[]{0, 23};
            default:
                return new int[]{0, 59};
        }
    }

    private void fillWheels() {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) {
                continue;
            }
            int[] b = bounds(i);
            List<String> items = new ArrayList<>();
            for (int v = b[0]; v <= b[1]; v++) {
                int shown = i == 1 ? v + 1 : v;
                items.add(i >= 3 ? String.format(java.util.Locale.ROOT, "%02d", shown) : String.valueOf(shown));
            }
            firstValue[i] = b[0];
            wheels[i].setItems(items);
            wheels[i].setCurrentItem(selected.get(FIELDS[i]) - b[0]);
        }
    }

    private void readWheels() {
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = wheels[i] == null ? selected.get(FIELDS[i]) : firstValue[i] + wheels[i].getCurrentItem();
        }
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(Calendar.YEAR, values[0]);
        int[] months = bounds(1);
        selected.set(Calendar.MONTH, Math.min(Math.max(values[1], months[0]), months[1]));
        int[] days = bounds(2);
        selected.set(Calendar.DAY_OF_MONTH, Math.min(Math.max(values[2], days[0]), days[1]));
        for (int i = 3; i < 6; i++) {
            selected.set(FIELDS[i], values[i]);
        }
        fillWheels();
    }

    /** The time the wheels show. */
    public Date returnData() {
        return selected.getTime();
    }

    @Override
    protected void onSubmit(View submitView) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(returnData(), submitView);
        }
    }
}
