package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Signal strength as five bars of rising height. Level 0 lights none and level 5 lights all five;
 * unlit bars are drawn faint.
 */
public class SignalView extends View {

    public static final int MAX_LEVEL = 5;

    private int level;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignalView(Context context) {
        this(context, null);
    }

    public SignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Values below 0 or above MAX_LEVEL are clamped.
     */
    public void setLevel(int level) {
        this.level = Math.max(0, Math.min(level, MAX_LEVEL));
        invalidate();
    }

    public int getLevel() {
        return level;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) MAX_LEVEL;
        float barWidth = slot * 0.6f;
        for (int i = 0; i < MAX_LEVEL; i++) {
            paint.setColor(i < level ? Color.parseColor("#3F8CFF") : Color.parseColor("#4D3F8CFF"));
            float barHeight = getHeight() * (i + 1) / (float) MAX_LEVEL;
            float left = i * slot;
            canvas.drawRect(left, getHeight() - barHeight, left + barWidth, getHeight(), paint);
        }
    }
}
