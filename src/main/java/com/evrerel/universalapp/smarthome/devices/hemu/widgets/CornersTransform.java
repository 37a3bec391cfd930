package com.evrerel.universalapp.smarthome.devices.hemu.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * A Glide transformation that clips the image to rounded corners, or to a rounded frame when
 * borderPaint is set. Output is the source size; outWidth and outHeight are ignored.
 */
public class CornersTransform extends BitmapTransformation {

    public Paint borderPaint;

    public float borderWidth;

    public CornerType cornerType;

    public float radius;

    public enum CornerType {
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        TOP_LEFT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_LEFT,
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT
    }

    /**
     * Defaults: radius 2 on all four corners.
     */
    public CornersTransform(Context context) {
        this.radius = 2.0f;
        this.cornerType = CornerType.ALL;
    }

    public CornersTransform(Context context, float f) {
        this(context);
        this.radius = f;
    }

    /**
     * Border mode: the image inside a rounded frame borderWidth wide in borderColor.
     */
    public CornersTransform(Context context, float radius, float borderWidth, int borderColor) {
        this(context, radius);
        this.borderWidth = borderWidth;
        this.borderPaint = new Paint();
        this.borderPaint.setColor(borderColor);
        this.borderPaint.setStyle(Paint.Style.FILL);
        this.borderPaint.setAntiAlias(true);
    }

    /** Rounds only the corners of cornerType, with this radius in pixels. */
    public CornersTransform(Context context, float f, CornerType cornerType) {
        this(context, f);
        this.cornerType = cornerType;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return createRoundedBitmap(pool, toTransform);
    }

    public final Bitmap createRoundedBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // If this returns null, a fresh ARGB_8888 bitmap of the source size is used instead.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // Shapes drawn with this paint are filled with the source pixels, so the drawn shape
        // becomes the clip.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // In border mode cornerType is ignored and every corner uses radius.
        if (this.borderPaint != null) {
            RectF rectF = new RectF(0.0f, 0.0f, (float) source.getWidth(), (float) source.getHeight());
            float f2 = this.radius;
            // Draw the full rounded rect in borderPaint first, then the image inset by borderWidth
            // on top. This leaves a ring borderWidth wide. Reversing the order would cover the
            // image.
            canvas.drawRoundRect(rectF, f2, f2, this.borderPaint);
            float f3 = this.borderWidth;
            RectF rectF2 = new RectF(f3, f3, ((float) source.getWidth()) - this.borderWidth, ((float) source.getHeight()) - this.borderWidth);
            float f4 = this.radius;
            canvas.drawRoundRect(rectF2, f4, f4, paint);
        } else {
            // A new Path each time, because addRoundRect appends and a reused path would gather
            // earlier shapes.
            drawCornerPath(canvas, paint, new Path(), width, height);
        }
        return bitmap;
    }

    // Radii pairs (x, y) in order: top-left, top-right, bottom-right, bottom-left
    public final void drawCornerPath(Canvas canvas, Paint paint, Path path, int i, int i2) {
        float[] fArr = new float[8];
        // Each case sets one radius pair per corner; a pair of zeros keeps that corner square.
        switch (this.cornerType) {
            case ALL:
                float f = this.radius;
                fArr[0] = f;
                fArr[1] = f;
                fArr[2] = f;
                fArr[3] = f;
                fArr[4] = f;
                fArr[5] = f;
                fArr[6] = f;
                fArr[7] = f;
                addRoundRectPath(fArr, canvas, paint, path, i, i2);
                return;
            case TOP_LEFT:
                fArr[0] = this.radius;
                float f2 = fArr[0];
                fArr[1] = f2;
                fArr[2] = 0.0f;
                fArr[3] = 0.0f;
                fArr[4] = 0.0f;
                fArr[5] = 0.0f;
                fArr[6] = 0.0f;
                fArr[7] = 0.0f;
                addRoundRectPath(fArr, canvas, paint, path, i, i2);
                return;
            case TOP_RIGHT:
                fArr[0] = 0.0f;
                fArr[1] = 0.0f;
                fArr[2] = this.radius;
                float f3 = fArr[2];
                fArr[3] = f3;
                fArr[4] = 0.0f;
                fArr[5] = 0.0f;
                fArr[6] = 0.0f;
                fArr[7] = 0.0f;
                addRoundRectPath(fArr, canvas, paint, path, i, i2);
                return;
            case BOTTOM_RIGHT:
                fArr[0] = 0.0f;
                fArr[1] = 0.0f;
                fArr[2] = 0.0f;
                fArr[3] = 0.0f;
                fArr[4] = this.radius;
                float f4 = fArr[4];
                fArr[5] = f4;
                fArr[6] = 0.0f;
                fArr[7] = 0.0f;
                addRoundRectPath(fArr, canvas, paint, path, i, i2);
                return;
            case BOTTOM_LEFT:
                fArr[0] = 0.0f;
                fArr[1] = 0.0f;
                fArr[2] = 0.0f;
                fArr[3] = 0.0f;
                fArr[4] = 0.0f;
                fArr[5] = 0.0f;
                fArr[6] = this.radius;
                fArr[7] = fArr[6];
                addRoundRectPath(fArr, canvas, paint, path, i, i2);
                return;
            case TOP:
                float f5 = this.radius;
                fArr[0] = f5;
                fArr[1] = f5;
                fArr[2] = f5;
                fArr[3] = f5;
                fArr[4] = 0.0f;
                fArr[5] = 0.0f;
                fArr[6] = 0.0f;
                fArr[7] = 0.0f;
                addRoundRectPath(fArr, canvas, paint, path, i, i2);
                return;
            case BOTTOM:
                fArr[0] = 0.0f;
                fArr[1] = 0.0f;
                fArr[2] = 0.0f;
                fArr[3] = 0.0f;
                float f6 = this.radius;
                fArr[4] = f6;
                fArr[5] = f6;
                fArr[6] = f6;
                fArr[7] = f6;
                addRoundRectPath(fArr, canvas, paint, path, i, i2);
                return;
            case LEFT:
                float f7 = this.radius;
                fArr[0] = f7;
                fArr[1] = f7;
                fArr[2] = 0.0f;
                fArr[3] = 0.0f;
                fArr[4] = 0.0f;
                fArr[5] = 0.0f;
                fArr[6] = f7;
                fArr[7] = f7;
                addRoundRectPath(fArr, canvas, paint, path, i, i2);
                return;
            case RIGHT:
                fArr[0] = 0.0f;
                fArr[1] = 0.0f;
                fArr[2] = this.radius;
                float f8 = fArr[2];
                fArr[3] = f8;
                fArr[4] = f8;
                float f9 = fArr[2];
                fArr[5] = f9;
                fArr[6] = 0.0f;
                fArr[7] = 0.0f;
                addRoundRectPath(fArr, canvas, paint, path, i, i2);
                return;
            case TOP_LEFT_BOTTOM_RIGHT:
                fArr[0] = this.radius;
                float f10 = fArr[0];
                fArr[1] = f10;
                fArr[2] = 0.0f;
                fArr[3] = 0.0f;
                fArr[4] = f10;
                float f11 = fArr[4];
                fArr[5] = f11;
                fArr[6] = 0.0f;
                fArr[7] = 0.0f;
                addRoundRectPath(fArr, canvas, paint, path, i, i2);
                return;
            case TOP_RIGHT_BOTTOM_LEFT:
                fArr[0] = 0.0f;
                fArr[1] = 0.0f;
                fArr[2] = this.radius;
                float f12 = fArr[2];
                fArr[3] = f12;
                fArr[4] = 0.0f;
                fArr[5] = 0.0f;
                float f13 = fArr[2];
                fArr[6] = f13;
                fArr[7] = f13;
                addRoundRectPath(fArr, canvas, paint, path, i, i2);
                return;
            // Only the bottom-left corner stays square.
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                float f14 = this.radius;
                fArr[0] = f14;
                fArr[1] = f14;
                fArr[2] = f14;
                fArr[3] = f14;
                fArr[4] = f14;
                fArr[5] = f14;
                fArr[6] = 0.0f;
                fArr[7] = 0.0f;
                addRoundRectPath(fArr, canvas, paint, path, i, i2);
                return;
            // Only the top-left corner stays square.
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                fArr[0] = 0.0f;
                float f15 = fArr[0];
                fArr[1] = f15;
                fArr[2] = this.radius;
                float f16 = fArr[2];
                fArr[3] = f16;
                fArr[4] = f16;
                float f17 = fArr[2];
                fArr[5] = f17;
                fArr[6] = f17;
                fArr[7] = f17;
                addRoundRectPath(fArr, canvas, paint, path, i, i2);
                return;
            // No current constant reaches this branch; it rounds all corners the same as ALL.
            default:
                float f18 = this.radius;
                fArr[0] = f18;
                fArr[1] = f18;
                fArr[2] = f18;
                fArr[3] = f18;
                fArr[4] = f18;
                fArr[5] = f18;
                fArr[6] = f18;
                fArr[7] = f18;
                addRoundRectPath(fArr, canvas, paint, path, i, i2);
                return;
        }
    }

    public final void addRoundRectPath(float[] rounds, Canvas canvas, Paint paint, Path path, int i, int i2) {
        // The rect spans the full i by i2 bitmap, so with radii of zero the whole image is drawn
        // unchanged.
        path.addRoundRect(new RectF(0.0f, 0.0f, (float) i, (float) i2), rounds, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }
}
