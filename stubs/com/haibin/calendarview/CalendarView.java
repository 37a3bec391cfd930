// Stand-in for CalendarView 3.7.x (com.haibin.calendarview): a month calendar: swipe for other months, tap a day to select it, marked days show a dot.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        /** {@code month} is 1 to 12. */
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    private final MonthView monthView;
    private int curYear;
    private int curMonth;
    private Calendar selected;
    private Calendar minDate;
    private Calendar maxDate;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener calendarSelectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;
    private OnWeekChangeListener weekChangeListener;
    private OnViewChangeListener viewChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        selected = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DATE));
        curYear = selected.getYear();
        curMonth = selected.getMonth();
        minDate = day(1971, 1, 1);
        maxDate = day(2055, 12, 31);
        monthView = new MonthView(context);
        monthView.host = this;
        addView(monthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    /** Tells the listener at once about the day that is selected now, as later about each tap. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        calendarSelectListener = listener;
        if (listener != null && isInRange(selected)) {
            listener.onCalendarSelect(selected, false);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    /** Told of the shown week in week mode; this calendar shows whole months. */
    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekChangeListener = listener;
    }

    /** Told of a switch between month and week mode; this calendar shows whole months. */
    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    /** The days that can be selected (months 1 to 12); the shown month and selection are kept inside. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minDate = day(minYear, minYearMonth, minYearDay);
        maxDate = day(maxYear, maxYearMonth, maxYearDay);
        if (selected.compareTo(minDate) < 0) {
            selected = minDate;
        } else if (selected.compareTo(maxDate) > 0) {
            selected = maxDate;
        }
        curYear = selected.getYear();
        curMonth = selected.getMonth();
        monthView.invalidate();
    }

    /** Marks, keyed by the day's toString() (yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            for (Calendar c : schemeDates.values()) {
                schemes.put(c.toString(), c);
            }
        }
        monthView.invalidate();
    }

    Calendar getScheme(Calendar day) {
        Calendar mark = schemes.get(day.toString());
        return mark != null && mark.hasScheme() ? mark : null;
    }

    Calendar getSelectedCalendar() {
        return selected;
    }

    int getCurYearShown() {
        return curYear;
    }

    int getCurMonthShown() {
        return curMonth;
    }

    boolean isInRange(Calendar day) {
        return day.compareTo(minDate) >= 0 && day.compareTo(maxDate) <= 0;
    }

    void onDayTapped(Calendar day) {
        if (!isInRange(day)) {
            if (calendarSelectListener != null) {
                calendarSelectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        Calendar mark = getScheme(day);
        if (mark != null) {
            day.setScheme(mark.getScheme());
            day.setSchemeColor(mark.getSchemeColor());
        }
        selected = day;
        monthView.invalidate();
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(day, true);
        }
    }

    /** Shows the month {@code delta} months away, if it has days within the range. */
    void scrollMonth(int delta) {
        int index = curYear * 12 + (curMonth - 1) + delta;
        int year = index / 12;
        int month = index % 12 + 1;
        if (year * 100 + month < minDate.getYear() * 100 + minDate.getMonth()
                || year * 100 + month > maxDate.getYear() * 100 + maxDate.getMonth()) {
            return;
        }
        boolean yearChanged = year != curYear;
        curYear = year;
        curMonth = month;
        monthView.invalidate();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
    }
}
