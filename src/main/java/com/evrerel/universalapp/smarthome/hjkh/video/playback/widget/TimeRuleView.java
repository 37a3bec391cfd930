package com.evrerel.universalapp.smarthome.hjkh.video.playback.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.EventType;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePart;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The playback time ruler over one day: positions are seconds of the day (0 to 24 h). The cursor in
 * the middle marks the current time; the recorded stretches (time parts) are drawn as coloured bars,
 * events in their own colours. Dragging or flinging moves the time (never past the end of today),
 * a pinch changes the scale, and lifting the finger reports where the ruler stopped.
 */
public class TimeRuleView extends View {

    private static final int SECONDS_OF_DAY = 24 * 60 * 60;
    /** Seconds per pixel: from one minute in 60 dp up to two hours in 60 dp. */
    private static final float MIN_SECONDS_PER_DP = 1f;
    private static final float MAX_SECONDS_PER_DP = 120f;

    /** Called while the user moves the ruler: showSpeed while scrolling, reverse when going back in time. */
    public interface OnTimeChangedListener {
        void onTimeChanged(int second, boolean showSpeed, boolean reverse);
    }

    /** Called when the time is set from outside (playback progress, a seek), with the caller's flag. */
    public interface OnTimeSetListener {
        void onTimeSet(int second, boolean flag);
    }

    /** Called when a move by the user ends: the time it stopped at and how long the move took, in ms. */
    public interface OnScrollStopListener {
        void onScrollStop(int newTime, long ms);
    }

    public interface OnActionListener {
        void onActionDown();

        void onScaleBegin();
    }

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint partPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final OverScroller scroller;

    private OnTimeChangedListener onTimeChangedListener;
    private OnTimeSetListener onTimeSetListener;
    private OnScrollStopListener onScrollStopListener;
    private OnActionListener onActionListener;

    private List<TimePart> timePartList = new ArrayList<>();
    /** The time under the cursor, in seconds of the day (fractions kept while scrolling). */
    private float currentTime;
    private float secondsPerPixel;
    private boolean isToday;
    private int endTimeOfToday = SECONDS_OF_DAY;
    private boolean recordingVideo;

    private boolean touching;
    private boolean moved;
    private boolean scaling;
    private long downTime;
    private int lastFlingX;

    public TimeRuleView(Context context) {
        this(context, null);
    }

    public TimeRuleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeRuleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        secondsPerPixel = 10f / density;
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        cursorPaint.setColor(Color.parseColor("#FF3B30"));
        cursorPaint.setStrokeWidth(2 * density);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaling) {
                    return false;
                }
                moveBy(distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (scaling) {
                    return false;
                }
                lastFlingX = 0;
                scroller.fling(0, 0, (int) -velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = true;
                if (onActionListener != null) {
                    onActionListener.onScaleBegin();
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = secondsPerPixel / detector.getScaleFactor();
                secondsPerPixel = Math.max(MIN_SECONDS_PER_DP / density, Math.min(MAX_SECONDS_PER_DP / density, next));
                invalidate();
                return true;
            }
        });
    }

    /** "HH:mm:ss" of a second of the day. */
    public static String formatTimeHHmmss(int timeValue) {
        int hour = timeValue / 3600;
        int minute = timeValue % 3600 / 60;
        int second = timeValue % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.onTimeChangedListener = listener;
    }

    public void setOnTimeSetListener(OnTimeSetListener listener) {
        this.onTimeSetListener = listener;
    }

    public void setOnScrollStopListener(OnScrollStopListener listener) {
        this.onScrollStopListener = listener;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.onActionListener = listener;
    }

    public void setTimePartList(List<TimePart> timePartList) {
        this.timePartList = timePartList == null ? new ArrayList<TimePart>() : timePartList;
        invalidate();
    }

    /** Whether the day shown is today: then the ruler stops at the end set by setEndTimeofToday. */
    public void setToday(boolean today) {
        this.isToday = today;
        clampAndDraw();
    }

    public void setEndTimeofToday(int endTime) {
        this.endTimeOfToday = endTime;
        clampAndDraw();
    }

    /** While a video is being recorded the ruler does not move under the finger. */
    public void setRecordingVideo(boolean recordingVideo) {
        this.recordingVideo = recordingVideo;
    }

    public int getCurrentTime() {
        return (int) currentTime;
    }

    /**
     * Moves the cursor to the time (seconds of the day) and reports it to the time-set listener with
     * the flag. Ignored while the user holds or flings the ruler, so that playback does not pull it
     * away from under the finger.
     */
    public void setCurrentTime(int time, boolean flag) {
        if (touching || !scroller.isFinished()) {
            return;
        }
        currentTime = clamp(time);
        invalidate();
        if (onTimeSetListener != null) {
            onTimeSetListener.onTimeSet((int) currentTime, flag);
        }
    }

    private int maxTime() {
        return isToday ? Math.max(0, Math.min(endTimeOfToday, SECONDS_OF_DAY)) : SECONDS_OF_DAY;
    }

    private float clamp(float time) {
        return Math.max(0, Math.min(maxTime(), time));
    }

    private void clampAndDraw() {
        currentTime = clamp(currentTime);
        invalidate();
    }

    /** Moves the ruler by a finger distance in pixels (positive = later times come under the cursor). */
    private void moveBy(float distanceX) {
        float before = currentTime;
        currentTime = clamp(currentTime + distanceX * secondsPerPixel);
        if (currentTime != before) {
            moved = true;
            invalidate();
            if (onTimeChangedListener != null) {
                onTimeChangedListener.onTimeChanged((int) currentTime, true, currentTime < before);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recordingVideo) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                moved = !scroller.isFinished();
                scaling = false;
                scroller.forceFinished(true);
                downTime = SystemClock.uptimeMillis();
                if (onActionListener != null) {
                    onActionListener.onActionDown();
                }
                break;
            default:
                break;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            scaling = false;
            if (scroller.isFinished()) {
                stopped();
            }
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            moveBy(x - lastFlingX);
            lastFlingX = x;
            if (currentTime <= 0 || currentTime >= maxTime()) {
                scroller.forceFinished(true);
            }
        }
        if (scroller.isFinished()) {
            if (!touching) {
                stopped();
            }
        } else {
            postInvalidateOnAnimation();
        }
    }

    private void stopped() {
        if (moved && onScrollStopListener != null) {
            onScrollStopListener.onScrollStop((int) currentTime, SystemClock.uptimeMillis() - downTime);
        }
        moved = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (64 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float height = getHeight();
        float left = currentTime - centerX * secondsPerPixel;
        float right = currentTime + centerX * secondsPerPixel;

        // Recorded stretches, in the lower half.
        for (TimePart part : timePartList) {
            if (part.getEndTime() < left || part.getStartTime() > right) {
                continue;
            }
            partPaint.setColor(colorOf(part.getEventType()));
            float startX = centerX + (part.getStartTime() - currentTime) / secondsPerPixel;
            float endX = centerX + (part.getEndTime() - currentTime) / secondsPerPixel;
            canvas.drawRect(Math.max(0, startX), height / 2, Math.min(getWidth(), Math.max(endX, startX + 1)), height, partPaint);
        }

        // Ticks: small ones per step, labelled ones every five steps; the step grows with the scale.
        int step = tickStep();
        int first = Math.max(0, (int) (left / step) * step);
        for (int t = first; t <= Math.min(SECONDS_OF_DAY, right); t += step) {
            float x = centerX + (t - currentTime) / secondsPerPixel;
            boolean major = (t / step) % 5 == 0;
            canvas.drawLine(x, 0, x, major ? height / 3 : height / 6, tickPaint);
            if (major) {
                canvas.drawText(formatTimeHHmmss(t % SECONDS_OF_DAY).substring(0, 5), x, height / 3 + textPaint.getTextSize(), textPaint);
            }
        }

        canvas.drawLine(centerX, 0, centerX, height, cursorPaint);
    }

    /** A tick step in seconds that keeps ticks at least 8 dp apart. */
    private int tickStep() {
        int[] steps = {60, 120, 300, 600, 1800, 3600};
        for (int s : steps) {
            if (s / secondsPerPixel >= 8 * density) {
                return s;
            }
        }
        return 7200;
    }

    private static int colorOf(EventType type) {
        if (type == EventType.ALARM) {
            return Color.parseColor("#FF9500");
        } else if (type == EventType.VOICE) {
            return Color.parseColor("#34C759");
        } else if (type == EventType.CRY) {
            return Color.parseColor("#AF52DE");
        }
        return Color.parseColor("#4A90E2");
    }
}
