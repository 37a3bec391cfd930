package com.evrerel.universalapp.smarthome.devices.lamp.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evrerel.universalapp.R;

/**
 * A bar for choosing the opacity of a color.
 */
public class OpacityBar extends View {

    /**
     * Set in onSizeChanged. The bar is inset by haloRadius at each end so the halo fits at the
     * extremes.
     */
    public RectF barRect = new RectF();

    public Shader gradientShader;
    public Paint gradientPaint;

    public Paint pointerPaint;
    public Paint haloPaint;

    /**
     * color is the base colour with the current opacity applied; hsv holds the base colour without
     * alpha.
     */
    public int color;
    public float[] hsv = new float[3];

    /**
     * Measured in view pixels along the bar axis, from haloRadius to haloRadius + barLength.
     */
    public int pointerPosition;

    /**
     * These convert between the 0–255 opacity range and bar pixels. For example, barLength 510
     * gives pixelPerColor 2 and colorPerPixel 0.5. Recompute both whenever barLength changes.
     */
    public float pixelPerColor, colorPerPixel;

    public int barThickness;
    public int barLength;

    public int pointerRadius;
    public int haloRadius;

    public boolean isTracking;
    public int lastOpacity;

    public boolean hidePointer;

    public boolean horizontal;

    public OnOpacityChangedListener onOpacityChangedListener;
    /**
     * Keeps the styled length for onMeasure, because barLength is overwritten during measure and
     * layout.
     */
    public int defaultBarLength;

    /**
     * Color picker who uses this opacity bar. Needed to inform it about
     * opacity color changes.
     */
    public ColorPicker colorPicker = null;

    public OpacityBar(Context context) {
        super(context);
        init(null, 0);
    }

    public OpacityBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public OpacityBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Get the current color this view is showing.
     *
     * @return the current color.
     */
    public int getColor() {
        return color;
    }

    /**
     * Get the on opacity change listener.
     *
     * @return the on opacity change listener.
     */
    public OnOpacityChangedListener getOnOpacityChangedListener() {
        return onOpacityChangedListener;
    }

    /**
     * Get the current opacity value.
     *
     * @return current opacity value.
     */
    public int getOpacity() {
        // Example: with colorPerPixel 0.5 and the pointer at haloRadius + 200, this gives 100.
        // Results below 3 snap to 0 and above 250 snap to 255, so both ends are reachable.
        int opacity = Math.round(colorPerPixel * (pointerPosition - haloRadius));
        if (opacity < 3)
            opacity = 0;
        if (opacity > 250)
            opacity = 255;
        return opacity;
    }

    /**
     * You can set if the pointer should be hidden.
     *
     * @param hidePointer true if it should be hidden, false if it should be
     *                    visible.
     */
    public void setHidePointer(boolean hidePointer) {
        this.hidePointer = hidePointer;
    }

    /**
     * Set the listener.
     *
     * @param listener the listener.
     */
    public void setOnOpacityChangedListener(OnOpacityChangedListener listener) {
        this.onOpacityChangedListener = listener;
    }

    /**
     * Set the current value and update the UI. Make sure that value is between
     * 0 (inclusive) and 255 (inclusive).
     *
     * @param opacity the value.
     */
    public void setOpacity(int opacity) {
        // This is the inverse of getOpacity: with pixelPerColor 2, opacity 100 puts the pointer
        // 200 px past haloRadius.
        this.pointerPosition = Math.round((pixelPerColor * opacity)) + haloRadius;
        updateColorFromPosition(pointerPosition);
        pointerPaint.setColor(this.color);

        if (this.colorPicker != null) {
            this.colorPicker.setNewCenterColor(this.color);
        }
        invalidate();
    }

    /**
     * Set the current color this view should show and update the UI.
     *
     * @param color the new color.
     */
    public void setColor(int color) {
        Shader shader;
        int leftX, rightX;
        // The gradient runs from (haloRadius, 0) to (leftX, rightX), which is an end x and end y,
        // not two x values.
        if (horizontal) {
            leftX = barLength + haloRadius;
            rightX = barThickness;
        } else {
            leftX = barThickness;
            rightX = barLength + haloRadius;
        }

        Color.colorToHSV(color, hsv);
        // The gradient goes from fully transparent to the opaque colour. The pointer keeps its
        // position and takes the new colour at that opacity.
        shader = new LinearGradient(haloRadius, 0, leftX, rightX,
                new int[]{Color.HSVToColor(0, hsv), color},
                null, Shader.TileMode.CLAMP);
        this.gradientShader = shader;
        this.gradientPaint.setShader(gradientShader);
        // Order matters here: hsv must already hold the new colour before updateColorFromPosition
        // reads it.
        updateColorFromPosition(pointerPosition);
        pointerPaint.setColor(this.color);

        if (this.colorPicker != null) {
            this.colorPicker.setNewCenterColor(this.color);
        }
        invalidate();
    }


    /**
     * Set the color picker this object is a part of.
     *
     * @param colorPicker the color picker.
     */
    public void setColorPicker(ColorPicker colorPicker) {
        this.colorPicker = colorPicker;
    }

    /**
     * Set the attributes.
     *
     * @param attrs   the attribute set.
     * @param defStyle the style.
     */
    public final void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.HardWare_ColorBars, defStyle, 0);

        final Resources resources = getContext().getResources();

        barThickness = array.getDimensionPixelSize(
                R.styleable.HardWare_ColorBars_bar_thickness,
                resources.getDimensionPixelSize(R.dimen.hardware_bar_thickness));
        // Stored twice because barLength is later replaced by the measured size.
        defaultBarLength = barLength = array.getDimensionPixelSize(
                R.styleable.HardWare_ColorBars_bar_length,
                resources.getDimensionPixelSize(R.dimen.hardware_bar_length));
        pointerRadius = array.getDimensionPixelSize(
                R.styleable.HardWare_ColorBars_bar_pointer_radius,
                resources.getDimensionPixelSize(R.dimen.hardware_bar_pointer_radius));
        haloRadius = array.getDimensionPixelSize(
                R.styleable.HardWare_ColorBars_bar_pointer_halo_radius,
                resources.getDimensionPixelSize(R.dimen.hardware_bar_pointer_halo_radius));

        horizontal = array.getBoolean(R.styleable.HardWare_ColorBars_bar_orientation_horizontal, true);

        // Every attribute must be read before the array is recycled.
        array.recycle();

        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setShader(gradientShader);

        // Starting at the far end means full opacity.
        pointerPosition = barLength + haloRadius; // Initially, show the pointer at the far right

        //Get the halo paint
        haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        haloPaint.setColor(Color.BLACK);
        haloPaint.setAlpha(0x50);

        //Get the pointer paint
        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setColor(0xff81ff00);

        // Calculations for later use
        colorPerPixel = 255f / barLength;
        // These ratios use the styled length; onSizeChanged recomputes them for the real size.
        pixelPerColor = barLength / 255f;
    }

    /**
     * Updates the color based on the current pointer position, now a percentage
     * of opacity.
     *
     * @param position the pointer position
     */
    public final void updateColorFromPosition(int position) {
        // Clamps the position to the bar so the opacity stays within 0..255.
        if (position - haloRadius < 0)
            position = haloRadius;
        else if (position - haloRadius > barLength)
            position = barLength + haloRadius;

        // Example: position haloRadius + 100 with colorPerPixel 0.5 gives alpha 50.
        int opacity = Math.round((position - haloRadius) * colorPerPixel);
        color = Color.HSVToColor(opacity, hsv);
        // Alpha above 250 snaps to opaque and below 5 to transparent, so the ends register even if
        // the finger stops a few pixels short.
        if (Color.alpha(color) > 250) {
            color = Color.HSVToColor(hsv);
        } else if (Color.alpha(color) < 5) {
            color = Color.TRANSPARENT;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawRect(barRect, gradientPaint);

        //Calculate the center of the pointer or halo
        int cX, cY;
        // The halo centre sits haloRadius in from the cross-axis edge, which is half the view's
        // thickness as measured.
        if (horizontal) {
            cX = pointerPosition;
            cY = haloRadius;
        } else {
            cX = haloRadius;
            cY = pointerPosition;
        }

        if (!hidePointer) {
            //Draw the halo
            canvas.drawCircle(cX, cY, haloRadius, haloPaint);

            //Draw the pointer
            canvas.drawCircle(cX, cY, pointerRadius, pointerPaint);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the extent along the bar axis in either orientation: the bar length plus a halo
        // radius at each end.
        int desiredHeight = defaultBarLength + 2 * haloRadius;

        int measureSpec;
        if (horizontal) {
            measureSpec = widthMeasureSpec;
        } else {
            measureSpec = heightMeasureSpec;
        }

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        int result;
        //Measure the bar length
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(desiredHeight, size);
        } else {
            result = desiredHeight;
        }
        // Example: an exact size of 300 with haloRadius 20 leaves barLength 260.
        barLength = result - 2 * haloRadius;

        if (horizontal) {
            // The cross axis is always 2 * haloRadius; the other measure spec is not consulted.
            setMeasuredDimension(barLength + 2 * haloRadius, 2 * haloRadius);
        } else {
            setMeasuredDimension(2 * haloRadius, barLength + 2 * haloRadius);
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onRestoreInstanceState(android.os.Parcelable)
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState, with the keys "parent", "color" and
        // "opacity".
        Bundle bundle = (Bundle) state;
        Parcelable superState = bundle.getParcelable("parent");

        super.onRestoreInstanceState(superState);

        // setColor must run before setOpacity, because setOpacity derives its colour from hsv.
        setColor(Color.HSVToColor(bundle.getFloatArray("color")));
        setOpacity(bundle.getInt("opacity"));
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onSaveInstanceState()
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        Bundle state = new Bundle();
        state.putParcelable("parent", superState);
        state.putFloatArray("color", this.hsv);
        // Opacity is saved as 0..255 rather than as a pointer pixel, so it still applies if the
        // bar length changes.
        state.putInt("opacity", getOpacity());

        return state;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int leftX, rightX;
        // Set bar dimensions
        if (horizontal) {
            leftX = barLength + haloRadius;
            rightX = barThickness;

            // barLength follows the actual size minus a halo radius at each end.
            barLength = w - 2 * haloRadius;
            // The bar is barThickness wide and centred on the halo line; for example, haloRadius
            // 20 and thickness 8 span 16 to 24.
            barRect.set(haloRadius, haloRadius - (barThickness / 2),
                    haloRadius + barLength, haloRadius + (barThickness / 2));
        } else {
            leftX = barThickness;
            rightX = barLength + haloRadius;
            barLength = h - 2 * haloRadius;
            barRect.set(haloRadius - (barThickness / 2), haloRadius,
                    haloRadius + (barThickness / 2), haloRadius + barLength);
        }


        Shader gradientShader;
        // In the layout editor a fixed colour is used, and hsv is set to that colour too.
        if (!this.isInEditMode()) {
            gradientShader = new LinearGradient(haloRadius, 0, leftX,
                    rightX,
                    new int[] { Color.HSVToColor(0, hsv),
                            Color.HSVToColor(255, hsv) },
                    null, Shader.TileMode.CLAMP);
        } else {
            gradientShader = new LinearGradient(haloRadius, 0, leftX, rightX,
                    new int[] { 0x0081ff00, 0xff81ff00 }, null,
                    Shader.TileMode.CLAMP);
            Color.colorToHSV(0xff81ff00, hsv);
        }

        this.gradientShader = gradientShader;
        gradientPaint.setShader(gradientShader);

        // Recomputed for the new length so getOpacity and setOpacity match the drawn bar.
        colorPerPixel = 255f / barLength;
        pixelPerColor = barLength / 255f;

        float[] currentHsv = new float[3];
        Color.colorToHSV(color, currentHsv);

        if (this.isInEditMode()) {
            pointerPosition = barLength + haloRadius;
        } else {
            // Places the pointer from the current alpha; for example, alpha 128 with pixelPerColor
            // 2 lands at haloRadius + 256.
            pointerPosition = Math.round(pixelPerColor * Color.alpha(color) + haloRadius);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps the parent from intercepting the gesture, so a drag along the bar stays with this
        // view.
        this.getParent().requestDisallowInterceptTouchEvent(true);

        // Convert coords to our dial space
        float pos;

        if (horizontal) {
            pos = event.getX();
        } else {
            pos = event.getY();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTracking = true;

                // A press outside the bar still starts tracking but leaves the pointer where it
                // is.
                if (pos >= haloRadius && pos <= haloRadius + barLength) {
                    pointerPosition = Math.round(pos);
                    // On press, the colorPicker and listener are not notified; move and release do
                    // notify them.
                    updateColorFromPosition(Math.round(pos));
                    pointerPaint.setColor(this.color);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isTracking) {
                    // Update pointer position
                    if (pos >= haloRadius
                            && pos <= haloRadius + barLength) {
                        pointerPosition = Math.round(pos);
                        updateColorFromPosition(Math.round(pos));
                        pointerPaint.setColor(this.color);
                        if (colorPicker != null) {
                            colorPicker.setNewCenterColor(this.color);
                        }
                        invalidate();
                    } else if (pos < haloRadius) {
                        pointerPosition = haloRadius;
                        this.color = 0x00000000;
                        pointerPaint.setColor(this.color);
                        if (colorPicker != null) {
                            colorPicker.setNewCenterColor(this.color);
                        }
                        invalidate();
                    } else if (pos > haloRadius + barLength) {
                        pointerPosition = haloRadius + barLength;
                        this.color = Color.HSVToColor(hsv);
                        pointerPaint.setColor(this.color);
                        if (colorPicker != null) {
                            colorPicker.setNewCenterColor(this.color);
                        }
                        invalidate();
                    }
                }
                // The listener hears only when the rounded opacity changes. lastOpacity starts at
                // 0, so a first move at opacity 0 is not reported.
                if (onOpacityChangedListener != null
                        && lastOpacity != getOpacity()) {
                    onOpacityChangedListener.onOpacityChanged(getOpacity());
                    lastOpacity = getOpacity();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Release always reports, even when the opacity is unchanged.
                if (onOpacityChangedListener != null) {
                    onOpacityChangedListener.onOpacityReleased(getOpacity());
                    lastOpacity = getOpacity();
                }
                isTracking = false;
                break;
        }
        // Always consumes the event so that move and release events keep arriving.
        return true;
    }

    /**
     * An interface for getting notified when the opacity has changed.
     */
    public interface OnOpacityChangedListener {

        /**
         * This method is called when the opacity has been changed, when the user
         * still holds the slider.
         * <p>
         * See {@link #onOpacityReleased(int)} for when the user has released the
         * slider.
         * </p>
         *
         * @param opacity the new opacity.
         */
        void onOpacityChanged(int opacity);

        /**
         * This method is called when the user has released the slider.
         *
         * @param opacity the new opacity.
         */
        void onOpacityReleased(int opacity);
    }
}
