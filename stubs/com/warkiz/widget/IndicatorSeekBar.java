// Stand-in for IndicatorSeekBar 1.x (com.warkiz.widget): a seek bar, continuous or on evenly spaced ticks.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The layout attributes app:isb_min, app:isb_max, app:isb_progress and app:isb_tick_num set the range, the
 * start and the number of ticks (0: continuous), when the app declares them; else 0 to 100, continuous.
 */
public class IndicatorSeekBar extends View {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    public interface OnSeekBarChangeListener {
        void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch);

        void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch);

        void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick);

        void onStopTrackingTouch(IndicatorSeekBar seekBar);
    }

    /** Changes the bar's settings; apply() lays the bar out again with them. */
    public class Builder {
        public Builder setMax(float max) {
            IndicatorSeekBar.this.max = max;
            return this;
        }

        public Builder setTickNum(int tickNum) {
            IndicatorSeekBar.this.tickNum = tickNum;
            return this;
        }

        public Builder setThumbColor(int color) {
            thumbColor = color;
            invalidate();
            return this;
        }

        public IndicatorSeekBar apply() {
            setProgress(progress);
            requestLayout();
            invalidate();
            return IndicatorSeekBar.this;
        }
    }

    private float min;
    private float max;
    private float progress;
    private int tickNum;
    private int thumbColor = 0xFF4EA1FF;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Builder builder = new Builder();
    private OnSeekBarChangeListener listener;
    private int lastTick = -1;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        min = attrs == null ? 0 : attrs.getAttributeFloatValue(RES_AUTO, "isb_min", 0f);
        max = attrs == null ? 100 : attrs.getAttributeFloatValue(RES_AUTO, "isb_max", 100f);
        progress = attrs == null ? min : attrs.getAttributeFloatValue(RES_AUTO, "isb_progress", min);
        tickNum = attrs == null ? 0 : attrs.getAttributeIntValue(RES_AUTO, "isb_tick_num", 0);
        progress = snap(clamp(progress));
        lastTick = tickIndex();
    }

    public Builder getBuilder() {
        return builder;
    }

    public void setOnSeekChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public void setProgress(float value) {
        move(value, false);
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    /** On ticks, the value of the nearest tick. */
    private float snap(float value) {
        if (tickNum < 2 || max <= min) {
            return value;
        }
        float step = (max - min) / (tickNum - 1);
        return min + Math.round((value - min) / step) * step;
    }

    private int tickIndex() {
        if (tickNum < 2 || max <= min) {
            return -1;
        }
        return Math.round((progress - min) / ((max - min) / (tickNum - 1)));
    }

    private void move(float value, boolean fromUser) {
        float target = snap(clamp(value));
        boolean changed = target != progress;
        progress = target;
        invalidate();
        if (listener == null) {
            return;
        }
        if (changed || !fromUser) {
            listener.onProgressChanged(this, getProgress(), progress, fromUser);
        }
        int tick = tickIndex();
        if (tick >= 0 && tick != lastTick) {
            lastTick = tick;
            listener.onSectionChanged(this, tick, String.valueOf(getProgress()), fromUser);
        }
    }

    private float trackStart() {
        return getPaddingLeft() + getHeight() / 2f;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - getHeight() / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (30 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float start = trackStart();
        float end = trackEnd();
        float x = max <= min ? start : start + (progress - min) / (max - min) * (end - start);
        float d = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2 * d);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(start, cy, end, cy, paint);
        paint.setColor(isEnabled() ? thumbColor : Color.GRAY);
        canvas.drawLine(start, cy, x, cy, paint);
        if (tickNum >= 2) {
            for (int i = 0; i < tickNum; i++) {
                float tx = start + i * (end - start) / (tickNum - 1);
                paint.setColor(tx <= x ? (isEnabled() ? thumbColor : Color.GRAY) : Color.LTGRAY);
                canvas.drawCircle(tx, cy, 3 * d, paint);
            }
        }
        paint.setColor(isEnabled() ? thumbColor : Color.GRAY);
        canvas.drawCircle(x, cy, 8 * d, paint);
    }

    private float valueAt(float x) {
        float start = trackStart();
        float end = trackEnd();
        if (end <= start) {
            return min;
        }
        return min + (x - start) / (end - start) * (max - min);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, tickIndex());
                }
                move(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }
}
