package com.evrerel.universalapp.smarthome.widget.rippleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings spreading out from the centre, fading as they grow: they run while the device alarms
 * ({@code setAnimDuration(true)}) and stop, leaving the view empty, otherwise.
 */
public class RippleSpreadView extends View {

    private static final int RING_COUNT = 3;
    private static final long PERIOD_MS = 2400;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRunning;
    private long mStartTime;

    public RippleSpreadView(Context context) {
        this(context, null);
    }

    public RippleSpreadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleSpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
    }

    /**
     * true starts the rings (alarm), false stops them.
     */
    public void setAnimDuration(boolean alarming) {
        if (alarming == mRunning) {
            return;
        }
        mRunning = alarming;
        mStartTime = System.currentTimeMillis();
        invalidate();
    }

    public boolean isRunning() {
        return mRunning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mRunning) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        long elapsed = System.currentTimeMillis() - mStartTime;
        for (int i = 0; i < RING_COUNT; i++) {
            float phase = ((elapsed + i * PERIOD_MS / RING_COUNT) % PERIOD_MS) / (float) PERIOD_MS;
            mPaint.setAlpha((int) (120 * (1f - phase)));
            canvas.drawCircle(cx, cy, maxRadius * phase, mPaint);
        }
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mRunning = false;
    }
}
