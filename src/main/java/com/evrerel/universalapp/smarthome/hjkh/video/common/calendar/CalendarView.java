package com.evrerel.universalapp.smarthome.hjkh.video.common.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One month of days with arrows to the month before and after. Days with records are marked;
 * when a list of enabled days is given, only those days can be picked.
 */
public class CalendarView extends LinearLayout {

    /** What the user did on the calendar. Paging months is optional to handle. */
    public interface OnDayClickListener {
        /** A marked day (one that has records) was picked. */
        void onDayClick(Calendar day);

        /** A day without a mark was picked. */
        void onDayNotMarkClick(Calendar day);

        /** The calendar went to the month before; the day is the first of that month. */
        default void onLeftButtonClick(Calendar day) {
        }

        /** The calendar went to the month after; the day is the first of that month. */
        default void onRightButtonClick(Calendar day) {
        }
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar month = Calendar.getInstance();
    private final List<Long> enableDays = new ArrayList<>();
    private final Set<Long> markDays = new HashSet<>();
    private long selectedDay = -1;
    private OnDayClickListener listener;
    private final TextView title;
    private final LinearLayout grid;

    public CalendarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView left = cell(context, "<");
        TextView right = cell(context, ">");
        title = cell(context, "");
        header.addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(right, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);
        LinearLayout week = new LinearLayout(context);
        for (String w : WEEK) {
            week.addView(cell(context, w), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        left.setOnClickListener(v -> page(-1));
        right.setOnClickListener(v -> page(1));
        month.setTimeInMillis(CalendarDaysHelper.getMonthStart(System.currentTimeMillis()));
        render();
    }

    private static TextView cell(Context context, String text) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, 16, 0, 16);
        t.setText(text);
        return t;
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.listener = listener;
    }

    public void setEnableDays(List<Long> days) {
        enableDays.clear();
        if (days != null) {
            enableDays.addAll(days);
        }
        render();
    }

    public void setMarkDays(List<Long> days) {
        markDays.clear();
        addMarkDays(days);
    }

    public void addMarkDays(List<Long> days) {
        if (days != null) {
            for (Long d : days) {
                markDays.add(CalendarDaysHelper.getDayStart(d));
            }
        }
        render();
    }

    /** Shows the month of the given day and marks the day as the one picked now. */
    public void setSelectedDay(long timeMs) {
        selectedDay = CalendarDaysHelper.getDayStart(timeMs);
        month.setTimeInMillis(CalendarDaysHelper.getMonthStart(timeMs));
        render();
    }

    /** The month shown, as its first day. */
    public Calendar getMonth() {
        return (Calendar) month.clone();
    }

    private void page(int delta) {
        month.add(Calendar.MONTH, delta);
        render();
        if (listener != null) {
            if (delta < 0) {
                listener.onLeftButtonClick(getMonth());
            } else {
                listener.onRightButtonClick(getMonth());
            }
        }
    }

    /** Picks a day as a tap on it does; a day that is not enabled is not picked. */
    public boolean pickDay(long timeMs) {
        long day = CalendarDaysHelper.getDayStart(timeMs);
        if (!enableDays.isEmpty() && !enableDays.contains(day)) {
            return false;
        }
        if (listener != null) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(day);
            if (markDays.contains(day)) {
                listener.onDayClick(c);
            } else {
                listener.onDayNotMarkClick(c);
            }
        }
        return true;
    }

    private void render() {
        if (grid == null) {
            return;
        }
        title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        grid.removeAllViews();
        Calendar day = (Calendar) month.clone();
        int lead = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int i = 0; i < lead + daysInMonth; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row);
            }
            TextView t = cell(getContext(), "");
            if (i >= lead) {
                final long ms = day.getTimeInMillis();
                boolean enabled = enableDays.isEmpty() || enableDays.contains(ms);
                t.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                t.setTextColor(!enabled ? Color.LTGRAY : markDays.contains(ms) ? Color.rgb(0x1E, 0x88, 0xE5) : Color.DKGRAY);
                if (ms == selectedDay) {
                    t.setBackgroundColor(Color.rgb(0xE3, 0xF2, 0xFD));
                }
                t.setEnabled(enabled);
                t.setTag(ms);
                t.setOnClickListener(v -> pickDay(ms));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            row.addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (row != null) {
            for (int i = (lead + daysInMonth) % 7; i != 0 && i < 7; i++) {
                row.addView(new View(getContext()), new LayoutParams(0, 1, 1));
            }
        }
    }
}
