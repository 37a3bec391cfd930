// Stand-in for CalendarView 3.7.x (com.haibin.calendarview): the grid of one month: marked days get a dot in their colour, a tap selects a day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class MonthView extends View {
    private static final String[] WEEK = {"\u65e5", "\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d"};
    CalendarView host;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;

    public MonthView(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        gestures = context == null ? null : new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar day = dayAt(e.getX(), e.getY());
                if (day != null && host != null) {
                    host.onDayTapped(day);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (host != null && Math.abs(velocityX) > Math.abs(velocityY)) {
                    host.scrollMonth(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
    }

    private float cellHeight() {
        return getHeight() / 7f;
    }

    private float cellWidth() {
        return getWidth() / 7f;
    }

    /** Day of the week (0 = Sunday) of the first of the shown month. */
    private int firstWeekday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(host.getCurYearShown(), host.getCurMonthShown() - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(host.getCurYearShown(), host.getCurMonthShown() - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    Calendar dayAt(float x, float y) {
        if (host == null) {
            return null;
        }
        int row = (int) (y / cellHeight()) - 1;
        int col = (int) (x / cellWidth());
        int day = row * 7 + col - firstWeekday() + 1;
        if (row < 0 || day < 1 || day > daysInMonth()) {
            return null;
        }
        Calendar c = new Calendar();
        c.setYear(host.getCurYearShown());
        c.setMonth(host.getCurMonthShown());
        c.setDay(day);
        return c;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures != null && gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (getResources().getDisplayMetrics().density * 44 * 7);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (host == null) {
            return;
        }
        float cw = cellWidth();
        float ch = cellHeight();
        textPaint.setTextSize(ch * 0.35f);
        float shift = -(textPaint.ascent() + textPaint.descent()) / 2f;
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cw * (i + 0.5f), ch / 2f + shift, textPaint);
        }
        int first = firstWeekday();
        int days = daysInMonth();
        for (int d = 1; d <= days; d++) {
            int cell = first + d - 1;
            float cx = cw * (cell % 7 + 0.5f);
            float cy = ch * (cell / 7 + 1.5f);
            Calendar day = new Calendar();
            day.setYear(host.getCurYearShown());
            day.setMonth(host.getCurMonthShown());
            day.setDay(d);
            boolean selected = day.equals(host.getSelectedCalendar());
            boolean inRange = host.isInRange(day);
            if (selected) {
                markPaint.setColor(0xFF4EA1FF);
                canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.4f, markPaint);
            }
            textPaint.setColor(selected ? Color.WHITE : inRange ? Color.BLACK : Color.LTGRAY);
            canvas.drawText(String.valueOf(d), cx, cy + shift, textPaint);
            Calendar mark = host.getScheme(day);
            if (mark != null) {
                markPaint.setColor(mark.getSchemeColor());
                canvas.drawCircle(cx, cy + ch * 0.3f, ch * 0.06f, markPaint);
            }
        }
    }
}
