package com.evrerel.universalapp.smarthome.control.publicdevice.calendar.view;

import android.content.Context;

import com.haibin.calendarview.MonthView;

public class CalendarMonthView extends MonthView {
    /**
     * Converts dp to pixels, rounding to the nearest pixel for positive values. For example, 10 dp
     * at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** The calendar library builds its month view by reflection through this constructor. */
    public CalendarMonthView(Context context) {
        super(context);
    }

    protected CalendarMonthView() {
        super(null);
    }
}
