package com.evrerel.universalapp.smarthome.hjkh.video.common.calendar;

import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the day picker of the hjkh screens in a dialog. A screen binds its context, hands over
 * the enabled and marked days and then the listener, which opens the calendar. Days marked
 * later (a month loaded after paging) show on the open calendar.
 */
public final class CalendarManager {
    private static final CalendarManager INSTANCE = new CalendarManager();

    private Context context;
    private final List<Long> enableDays = new ArrayList<>();
    private final List<Long> markDays = new ArrayList<>();
    private long startTime = -1;
    private long endTime = -1;
    private Dialog dialog;
    private CalendarView calendarView;

    private CalendarManager() {
    }

    public static CalendarManager getInstance() {
        return INSTANCE;
    }

    /** Starts a new calendar for the given screen (drops the days of the one before). */
    public CalendarManager bind(Context context) {
        dismiss();
        this.context = context;
        enableDays.clear();
        markDays.clear();
        startTime = -1;
        endTime = -1;
        return this;
    }

    public CalendarManager with(Context context) {
        return bind(context);
    }

    public CalendarManager init(Context context) {
        return bind(context);
    }

    public CalendarManager setContext(Context context) {
        return bind(context);
    }

    public CalendarManager setEnableDays(List<Long> days) {
        enableDays.clear();
        if (days != null) {
            enableDays.addAll(days);
        }
        if (calendarView != null) {
            calendarView.setEnableDays(enableDays);
        }
        return this;
    }

    public CalendarManager setMarkDays(List<Long> days) {
        markDays.clear();
        return addMarkDays(days);
    }

    public CalendarManager addMarkDays(List<Long> days) {
        if (days != null) {
            for (Long d : days) {
                if (!markDays.contains(d)) {
                    markDays.add(d);
                }
            }
        }
        if (calendarView != null) {
            calendarView.setMarkDays(markDays);
        }
        return this;
    }

    /** The day the calendar opens at (the day listed now). */
    public CalendarManager setStartTime(long timeMs) {
        startTime = timeMs;
        return this;
    }

    public CalendarManager setEndTime(long timeMs) {
        endTime = timeMs;
        return this;
    }

    /** Hands over what a pick does and opens the calendar. */
    public CalendarManager setOnDayClickListener(CalendarView.OnDayClickListener listener) {
        return show(listener);
    }

    public CalendarManager show(CalendarView.OnDayClickListener listener) {
        if (context == null) {
            return this;
        }
        dismiss();
        calendarView = new CalendarView(context);
        calendarView.setEnableDays(enableDays);
        calendarView.setMarkDays(markDays);
        long open = startTime >= 0 ? startTime : endTime >= 0 ? endTime
                : enableDays.isEmpty() ? System.currentTimeMillis() : enableDays.get(0);
        calendarView.setSelectedDay(open);
        calendarView.setOnDayClickListener(listener);
        dialog = new Dialog(context);
        dialog.setContentView(calendarView);
        dialog.show();
        return this;
    }

    /** The calendar on screen, null when none is open. */
    public CalendarView getCalendarView() {
        return dialog != null && dialog.isShowing() ? calendarView : null;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        calendarView = null;
    }

    /** Closes the calendar and lets go of the screen. */
    public void release() {
        dismiss();
        context = null;
    }
}
