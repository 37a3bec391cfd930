package com.evrerel.universalapp.smarthome.devices.lamp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The colour picker an OpacityBar can be tied to: it shows, as a filled centre circle, the colour
 * the bar last set.
 */
public class ColorPicker extends View {

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int newCenterColor;

    public ColorPicker(Context context) {
        super(context);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNewCenterColor(int color) {
        newCenterColor = color;
        invalidate();
    }

    public int getNewCenterColor() {
        return newCenterColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        centerPaint.setColor(newCenterColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, centerPaint);
    }
}
