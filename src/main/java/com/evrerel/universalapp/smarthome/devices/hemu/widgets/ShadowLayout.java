/*
 * A FrameLayout that draws a rounded-rect shadow as its own background. Each constructor reads the
 * corner radius, blur radius, x and y offsets and colour from XML, then pads the layout on each
 * axis by the blur plus the offset. When the size becomes positive, updateBackground draws an
 * ALPHA_8 bitmap of the view's size and installs it as the background. onLayout also redraws it
 * when needsShadowUpdate is set. With invalidateShadowOnSizeChanged false, an existing background
 * is kept through later size changes.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evrerel.universalapp.R;

public class ShadowLayout extends FrameLayout {

    /**
     * Passes 0 for both the default style attribute and the default style resource.
     */
    public final TypedArray obtainStyledAttributes(Context context, AttributeSet attributeSet, int[] array) {
        return context.obtainStyledAttributes(attributeSet, array, 0, 0);
    }

    /**
     * When true, every positive size change redraws the shadow. When false, only a missing
     * background or a pending needsShadowUpdate triggers a redraw.
     */
    public boolean invalidateShadowOnSizeChanged = true;

    /**
     * A pending-redraw flag. onLayout and onSizeChanged clear it before redrawing, so each request
     * causes one redraw.
     */
    public boolean needsShadowUpdate = false;

    public int shadowColor;

    public float cornerRadius, shadowRadius, shadowDx, shadowDy;

    public ShadowLayout(Context context) {
        super(context);
        initShadow(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initShadow(context, attributeSet);
    }

    public ShadowLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initShadow(context, attributeSet);
    }

    /**
     * Returning 0 keeps the background bitmap, made at the previous size, from setting a minimum
     * height. It also ignores android:minHeight.
     */
    public int getSuggestedMinimumHeight() {
        return 0;
    }

    /**
     * Returning 0 keeps the background bitmap from setting a minimum width, and android:minWidth
     * is ignored too.
     */
    public int getSuggestedMinimumWidth() {
        return 0;
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.needsShadowUpdate) {
            this.needsShadowUpdate = false;
            updateBackground(right - left, bottom - top);
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero or negative dimension is skipped because Bitmap.createBitmap rejects it.
        if (w > 0 && h > 0) {
            if (getBackground() == null || this.invalidateShadowOnSizeChanged || this.needsShadowUpdate) {
                this.needsShadowUpdate = false;
                updateBackground(w, h);
            }
        }
    }

    public void setInvalidateShadowOnSizeChanged(boolean invalidate) {
        this.invalidateShadowOnSizeChanged = invalidate;
    }

    public final Bitmap createShadowBitmap(int width, int height, float cornerRadius, float shadowRadius, float dx, float dy, int shadowColor, int fillColor) {

        Bitmap output = Bitmap.createBitmap(width,
                height,
                Bitmap.Config.ALPHA_8);

        Canvas canvas = new Canvas(output);

        RectF shadowRect = new RectF(
                shadowRadius,
                shadowRadius,
                width - shadowRadius,
                height - shadowRadius);

        // A positive offset shifts the rect up by dy. At height 100, shadowRadius 10 and dy 4, the
        // rect spans 6..86 and its shadow, drawn 4 lower, spans 10..90. A negative offset pulls
        // both edges in instead: dy -4 gives 14..86, with the shadow at 10..82.
        if (dy > 0) {
            shadowRect.top -= dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }

        // The x offset follows the same rule. dx 4 on width 100 with shadowRadius 10 gives left 6
        // and right 86.
        if (dx > 0) {
            shadowRect.left -= dx;
            shadowRect.right -= dx;
        } else if (dx < 0) {
            shadowRect.left += Math.abs(dx);
            shadowRect.right -= Math.abs(dx);
        }

        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(fillColor);
        shadowPaint.setStyle(Paint.Style.FILL);

        // isInEditMode is true in the layout editor preview, where no shadow layer is set and only
        // the fill is drawn.
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }

        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
        return output;
    }

    public final void updateBackground(int width, int height) {
        // Each call allocates a new bitmap at the given size, and the rect is filled with a
        // transparent colour.
        Bitmap bitmap = createShadowBitmap(width,
                height,
                cornerRadius,
                shadowRadius,
                shadowDx,
                shadowDy,
                shadowColor,
                Color.TRANSPARENT);

        setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    public final void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = obtainStyledAttributes(context, attributeSet, R.styleable.HardWare_ShadowLayout);

        // Returning here leaves every shadow field at zero, so initShadow then applies zero
        // padding.
        if (typedArray == null) {
            return;
        }
        try {
            // getDimension returns pixels. The offsets default to 0, and the radii and colour fall
            // back to resource defaults.
            cornerRadius = typedArray.getDimension(R.styleable.HardWare_ShadowLayout_sl_cornerRadius, getResources().getDimension(R.dimen.hardware_default_corner_radius));
            shadowRadius = typedArray.getDimension(R.styleable.HardWare_ShadowLayout_sl_shadowRadius, getResources().getDimension(R.dimen.hardware_default_shadow_radius));
            shadowDx = typedArray.getDimension(R.styleable.HardWare_ShadowLayout_sl_dx, 0);
            shadowDy = typedArray.getDimension(R.styleable.HardWare_ShadowLayout_sl_dy, 0);
            shadowColor = typedArray.getColor(R.styleable.HardWare_ShadowLayout_sl_shadowColor, getResources().getColor(R.color.hardware_default_shadow_color));
        } finally {
            // Recycling in finally releases the array even if a lookup throws.
            typedArray.recycle();
        }
    }

    public final void initShadow(Context context, AttributeSet attributeSet) {
        readAttributes(context, attributeSet);
        // Padding on each axis is the blur plus the absolute offset, truncated to an int.
        // shadowRadius 8.5 with dx -3 gives 11 on the left and right.
        int hPadding = (int) (shadowRadius + Math.abs(shadowDx));
        int vPadding = (int) (shadowRadius + Math.abs(shadowDy));
        setPadding(hPadding, vPadding, hPadding, vPadding);
    }
}
