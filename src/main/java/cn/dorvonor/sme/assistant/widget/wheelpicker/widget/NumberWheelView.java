package cn.dorvonor.sme.assistant.widget.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.page.storeFood.fragment.reportForm.ReportFormParam;

import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A wheel of whole numbers (years, months, days), which can also hold the weeks of a year.
 */
public class NumberWheelView extends WheelView {

    public NumberWheelView(Context context) {
        super(context);
    }

    public NumberWheelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberWheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills the wheel with min, min + step, ... up to max (both ends included) and selects min.
     */
    public void setRange(int min, int max, int step) {
        List<Integer> items = new ArrayList<>();
        for (int value = min; value <= max; value += Math.max(step, 1)) {
            items.add(value);
        }
        setData(items);
    }

    /**
     * Fills the wheel with the Monday-to-Sunday weeks of the year, each as "MM.dd-MM.dd". A week
     * belongs to the year its Sunday falls in, so the first may start in December of the year before.
     * Selects the week holding today, or the last week begun by today, or else the first week, and
     * returns it.
     */
    public String selectWeekOfYear(int year) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, Calendar.JANUARY, 1);
        while (day.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        long now = System.currentTimeMillis();
        List<String> weeks = new ArrayList<>();
        int selected = 0;
        while (day.get(Calendar.YEAR) == year) {
            Calendar monday = (Calendar) day.clone();
            monday.add(Calendar.DAY_OF_MONTH, -6);
            if (monday.getTimeInMillis() <= now) {
                selected = weeks.size();
            }
            weeks.add(String.format(Locale.ROOT, "%02d.%02d-%02d.%02d",
                    monday.get(Calendar.MONTH) + 1, monday.get(Calendar.DAY_OF_MONTH),
                    day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
            day.add(Calendar.DAY_OF_MONTH, 7);
        }
        setData(weeks);
        setDefaultPosition(selected);
        return weeks.get(selected);
    }

    /**
     * Days in the month (1 to 12) of the year, leap years counted: 29 for February 2024.
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The business report's period of a type: 1 today, 2 this week from Monday, 3 this month from
     * its first day; each from midnight to the last second of today.
     */
    public static ReportFormParam buildReportParam(int type) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        Calendar start = Calendar.getInstance();
        String end = day.format(start.getTime()) + " 23:59:59";
        if (type == 2) {
            int fromMonday = (start.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            start.add(Calendar.DAY_OF_MONTH, -fromMonday);
        } else if (type == 3) {
            start.set(Calendar.DAY_OF_MONTH, 1);
        }
        ReportFormParam param = new ReportFormParam();
        param.setStartTime(day.format(start.getTime()) + " 00:00:00");
        param.setEndTime(end);
        return param;
    }
}
