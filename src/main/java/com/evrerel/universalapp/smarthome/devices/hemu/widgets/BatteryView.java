/*
 * Draws a battery icon whose fill shows a power level out of 100, either lying flat with the cap
 * on the right or standing with the cap on top. XML attributes set the outline colour, the
 * orientation, the starting level and whether the flat fill turns red or green. onMeasure stores
 * the measured size in width and height, and both draw paths scale the stroke, body and cap from
 * those fields. setPower and setColor store the new value and call invalidate so the icon is
 * redrawn.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evrerel.universalapp.R;

public class BatteryView extends View {

    public int batteryColor;

    public int height;

    /**
     * 0 selects drawHorizontalBattery; any other value selects drawVerticalBattery.
     */
    public int orientation;

    public int power;

    public boolean showBatteryColor;

    public int width;


    /**
     * The stroke is a twentieth of the width. The outline is inset by half a stroke so the whole
     * stroke stays inside the view, and its right edge stops one stroke short to leave room for
     * the cap.
     */
    public final void drawHorizontalBattery(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(this.batteryColor);
        paint.setStyle(Paint.Style.STROKE);
        float stroke = ((float) this.width) / 20.0f;
        float halfStroke = stroke / 2.0f;
        paint.setStrokeWidth(stroke);
        canvas.drawRoundRect(new RectF(halfStroke, halfStroke, (((float) this.width) - stroke) - halfStroke, ((float) this.height) - halfStroke), 2.0f, 2.0f, paint);
        paint.setStrokeWidth(0.0f);
        paint.setStyle(Paint.Style.FILL);
        // Only the fill colour changes here. With showBatteryColor false the fill keeps
        // batteryColor, and levels below 25 show red while the rest show green.
        if (this.showBatteryColor) {
            if (this.power < 25) {
                paint.setColor(Color.RED);
            }
            if (this.power >= 25) {
                paint.setColor(Color.GREEN);
            }
        }
        // The fill width scales with the inner width. At width 100 and power 50 the right edge is
        // 6+(100-15-2)*50/100 = 47.5.
        canvas.drawRect(new RectF(stroke + 1.0f, stroke + 1.0f, (stroke + 1.0f) + ((((((float) this.width) - (3.0f * stroke)) - 2.0f) * ((float) this.power)) / 100.0f), (((float) this.height) - stroke) - 1.0f), paint);
        // The cap is a white strip one stroke wide at the right edge, covering the middle half of
        // the height.
        paint.setColor(Color.WHITE);
        canvas.drawRect(new RectF(((float) this.width) - stroke, ((float) this.height) * 0.25f, (float) this.width, ((float) this.height) * 0.75f), paint);
    }

    /**
     * The stroke is a twentieth of the height, and capHeight rounds it to whole pixels. The body
     * starts below the cap, and the fill and cap both keep batteryColor.
     */
    public final void drawVerticalBattery(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(this.batteryColor);
        paint.setStyle(Paint.Style.STROKE);
        float stroke = ((float) this.height) / 20.0f;
        float halfStroke = stroke / 2.0f;
        paint.setStrokeWidth(stroke);
        int capHeight = (int) (stroke + 0.5f);
        canvas.drawRect(new RectF(halfStroke, ((float) capHeight) + halfStroke, ((float) this.width) - halfStroke, ((float) this.height) - halfStroke), paint);
        paint.setStrokeWidth(0.0f);
        paint.setStyle(Paint.Style.FILL);
        // The top of the fill moves down by the empty share. With height 200 (stroke 10, capHeight
        // 10) and power 75, the top is 10+10+(190-10)*25/100 = 65 and the bottom is 190.
        canvas.drawRect(new RectF(stroke, ((float) capHeight) + stroke + ((((float) (this.height - capHeight)) - stroke) * ((float) (100 - this.power))) / 100.0f, ((float) this.width) - stroke, ((float) this.height) - stroke), paint);
        // The cap is capHeight tall and spans the middle half of the width.
        canvas.drawRect(new RectF(((float) this.width) / 4.0f, 0.0f, ((float) this.width) * 0.75f, (float) capHeight), paint);
    }

    public int getPower() {
        return this.power;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.orientation == 0) {
            drawHorizontalBattery(canvas);
        } else {
            drawVerticalBattery(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.width = getMeasuredWidth();
        this.height = getMeasuredHeight();
    }

    public void setColor(int color) {
        this.batteryColor = color;
        invalidate();
    }

    /**
     * A negative level is shown as full (100). Values above 100 are stored unchanged.
     */
    public void setPower(int power) {
        this.power = power;
        if (this.power < 0) {
            this.power = 100;
        }
        invalidate();
    }

    public BatteryView(Context context) {
        super(context);
        this.power = 100;
        this.showBatteryColor = true;
    }

    public BatteryView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.power = 100;
        this.showBatteryColor = true;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.Hardware_Battery);
        // -1 as a colour int is opaque white.
        this.batteryColor = obtainStyledAttributes.getColor(R.styleable.Hardware_Battery_batteryColor, -1);
        this.orientation = obtainStyledAttributes.getInt(R.styleable.Hardware_Battery_batteryOrientation, 0);
        this.power = obtainStyledAttributes.getInt(R.styleable.Hardware_Battery_batteryPower, 100);
        this.showBatteryColor = obtainStyledAttributes.getBoolean(R.styleable.Hardware_Battery_showBatteryColor, true);
        // These are refreshed in onMeasure, which runs before onDraw uses them.
        this.width = getMeasuredWidth();
        this.height = getMeasuredHeight();
        obtainStyledAttributes.recycle();
    }
}
