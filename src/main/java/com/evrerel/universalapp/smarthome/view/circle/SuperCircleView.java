package com.evrerel.universalapp.smarthome.view.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A colour swatch: a filled inner circle (min circle colour) and, while checked, an outer ring
 * (max circle colour) around it.
 */
public class SuperCircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMinCircleColor = Color.LTGRAY;
    private int mMaxCircleColor = Color.DKGRAY;
    private boolean checked;

    public SuperCircleView(Context context) {
        this(context, null);
    }

    public SuperCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmMinCircleColor(int color) {
        mMinCircleColor = color;
        invalidate();
    }

    public void setmMaxCircleColor(int color) {
        mMaxCircleColor = color;
        invalidate();
    }

    public void check() {
        checked = true;
        invalidate();
    }

    public void uncheck() {
        checked = false;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float ring = radius / 6f;
        if (checked) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ring);
            paint.setColor(mMaxCircleColor);
            canvas.drawCircle(cx, cy, radius - ring / 2f, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mMinCircleColor);
        canvas.drawCircle(cx, cy, radius - 2 * ring, paint);
    }
}
