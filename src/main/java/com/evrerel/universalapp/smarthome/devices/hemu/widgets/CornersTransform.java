/*
 * A Glide bitmap transformation that copies the source into a bitmap of the same size in
 * ARGB_8888, taken from the pool when one is free, and cuts it to a rounded rectangle. Without a
 * border, the image is filled into a path whose corners are rounded as cornerType chooses; the
 * other corners stay square. The four-argument constructor turns on border mode. A filled rounded
 * rect in the border colour is drawn first, then the image is drawn in a rect inset by
 * borderWidth, with every corner rounded by the same radius. The requested output size takes no
 * part, so the result always matches the source size.
 */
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

public class CornersTransform extends BitmapTransformation {

    /**
     * Non-null only after the border constructor has run. Its presence is what selects border mode
     * in createRoundedBitmap.
     */
    public Paint borderPaint;

    public float borderWidth;

    /**
     * Read only when borderPaint is null. In border mode all four corners are rounded whatever
     * this holds.
     */
    public CornerType cornerType;

    /**
     * Corner radius in pixels, used as both the x and y radius of each rounded corner.
     */
    public float radius;

    /**
     * Each constant names the corners that get the radius, and the corners not named stay square.
     * For example, TOP rounds top-left and top-right, and TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT leaves
     * only bottom-left square.
     */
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
     * context is neither stored nor used. The defaults are a radius of 2 with all four corners
     * rounded.
     */
    public CornersTransform(Context context) {
        this.radius = 2.0f;
        this.cornerType = CornerType.ALL;
    }

    public CornersTransform(Context context, float radius) {
        this(context);
        this.radius = radius;
    }

    /**
     * Border mode: the image inside a rounded frame borderWidth wide in borderColor.
     */
    public CornersTransform(Context context, float radius, float borderWidth, int borderColor) {
        // Chains through the radius constructor, so cornerType stays ALL. The frame is painted in
        // FILL style underneath the image, not as a stroke.
        this(context, radius);
        this.borderWidth = borderWidth;
        this.borderPaint = new Paint();
        this.borderPaint.setColor(borderColor);
        this.borderPaint.setStyle(Paint.Style.FILL);
        this.borderPaint.setAntiAlias(true);
    }

    /** Rounds only the corners of cornerType, with this radius in pixels. */
    public CornersTransform(Context context, float radius, CornerType cornerType) {
        this(context, radius);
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
        // Pool reuse comes first. A new bitmap is created only when the pool returns null.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The shader maps source pixels onto whatever shape is drawn with this paint, so that
        // shape works as a mask at the image's own coordinates.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        if (this.borderPaint != null) {
            // The shader is not rescaled, so in border mode the outer band of the image is covered
            // by the frame rather than shrunk. For a 100x60 source with borderWidth 3, the image
            // shows only in (3,3)-(97,57).
            RectF outerRect = new RectF(0.0f, 0.0f, (float) source.getWidth(), (float) source.getHeight());
            float outerRadius = this.radius;
            canvas.drawRoundRect(outerRect, outerRadius, outerRadius, this.borderPaint);
            float inset = this.borderWidth;
            RectF innerRect = new RectF(inset, inset, ((float) source.getWidth()) - this.borderWidth, ((float) source.getHeight()) - this.borderWidth);
            float innerRadius = this.radius;
            canvas.drawRoundRect(innerRect, innerRadius, innerRadius, paint);
        } else {
            // A new Path is passed each time, so a shape from an earlier bitmap is never added to
            // this one.
            drawCornerPath(canvas, paint, new Path(), width, height);
        }
        return bitmap;
    }

    // Radii pairs (x, y) in order: top-left, top-right, bottom-right, bottom-left
    public final void drawCornerPath(Canvas canvas, Paint paint, Path path, int width, int height) {
        // Eight entries, an x,y pair for each corner. Every case writes all eight, then draws once
        // through addRoundRectPath.
        float[] radii = new float[8];
        switch (this.cornerType) {
            case ALL:
                float allRadius = this.radius;
                radii[0] = allRadius;
                radii[1] = allRadius;
                radii[2] = allRadius;
                radii[3] = allRadius;
                radii[4] = allRadius;
                radii[5] = allRadius;
                radii[6] = allRadius;
                radii[7] = allRadius;
                addRoundRectPath(radii, canvas, paint, path, width, height);
                return;
            case TOP_LEFT:
                radii[0] = this.radius;
                // The top-left pair, indices 0-1, takes the radius for both x and y.
                float topLeftRadius = radii[0];
                radii[1] = topLeftRadius;
                radii[2] = 0.0f;
                radii[3] = 0.0f;
                radii[4] = 0.0f;
                radii[5] = 0.0f;
                radii[6] = 0.0f;
                radii[7] = 0.0f;
                addRoundRectPath(radii, canvas, paint, path, width, height);
                return;
            case TOP_RIGHT:
                radii[0] = 0.0f;
                radii[1] = 0.0f;
                radii[2] = this.radius;
                float topRightRadius = radii[2];
                radii[3] = topRightRadius;
                radii[4] = 0.0f;
                radii[5] = 0.0f;
                radii[6] = 0.0f;
                radii[7] = 0.0f;
                addRoundRectPath(radii, canvas, paint, path, width, height);
                return;
            case BOTTOM_RIGHT:
                radii[0] = 0.0f;
                radii[1] = 0.0f;
                radii[2] = 0.0f;
                radii[3] = 0.0f;
                radii[4] = this.radius;
                float bottomRightRadius = radii[4];
                radii[5] = bottomRightRadius;
                radii[6] = 0.0f;
                radii[7] = 0.0f;
                addRoundRectPath(radii, canvas, paint, path, width, height);
                return;
            case BOTTOM_LEFT:
                radii[0] = 0.0f;
                radii[1] = 0.0f;
                radii[2] = 0.0f;
                radii[3] = 0.0f;
                radii[4] = 0.0f;
                radii[5] = 0.0f;
                radii[6] = this.radius;
                radii[7] = radii[6];
                addRoundRectPath(radii, canvas, paint, path, width, height);
                return;
            case TOP:
                float topRadius = this.radius;
                radii[0] = topRadius;
                radii[1] = topRadius;
                radii[2] = topRadius;
                radii[3] = topRadius;
                radii[4] = 0.0f;
                radii[5] = 0.0f;
                radii[6] = 0.0f;
                radii[7] = 0.0f;
                addRoundRectPath(radii, canvas, paint, path, width, height);
                return;
            case BOTTOM:
                radii[0] = 0.0f;
                radii[1] = 0.0f;
                radii[2] = 0.0f;
                radii[3] = 0.0f;
                float bottomRadius = this.radius;
                radii[4] = bottomRadius;
                radii[5] = bottomRadius;
                radii[6] = bottomRadius;
                radii[7] = bottomRadius;
                addRoundRectPath(radii, canvas, paint, path, width, height);
                return;
            // The left side is the top-left pair (0-1) and the bottom-left pair (6-7).
            case LEFT:
                float leftRadius = this.radius;
                radii[0] = leftRadius;
                radii[1] = leftRadius;
                radii[2] = 0.0f;
                radii[3] = 0.0f;
                radii[4] = 0.0f;
                radii[5] = 0.0f;
                radii[6] = leftRadius;
                radii[7] = leftRadius;
                addRoundRectPath(radii, canvas, paint, path, width, height);
                return;
            // The right side is indices 2-5, the top-right and bottom-right pairs.
            case RIGHT:
                radii[0] = 0.0f;
                radii[1] = 0.0f;
                radii[2] = this.radius;
                float rightRadius = radii[2];
                radii[3] = rightRadius;
                radii[4] = rightRadius;
                float rightBottomRadius = radii[2];
                radii[5] = rightBottomRadius;
                radii[6] = 0.0f;
                radii[7] = 0.0f;
                addRoundRectPath(radii, canvas, paint, path, width, height);
                return;
            // A diagonal: the top-left pair (0-1) and the bottom-right pair (4-5) are rounded.
            case TOP_LEFT_BOTTOM_RIGHT:
                radii[0] = this.radius;
                float topLeftDiagonal = radii[0];
                radii[1] = topLeftDiagonal;
                radii[2] = 0.0f;
                radii[3] = 0.0f;
                radii[4] = topLeftDiagonal;
                float bottomRightDiagonal = radii[4];
                radii[5] = bottomRightDiagonal;
                radii[6] = 0.0f;
                radii[7] = 0.0f;
                addRoundRectPath(radii, canvas, paint, path, width, height);
                return;
            // The other diagonal: the top-right pair (2-3) and the bottom-left pair (6-7) are
            // rounded.
            case TOP_RIGHT_BOTTOM_LEFT:
                radii[0] = 0.0f;
                radii[1] = 0.0f;
                radii[2] = this.radius;
                float topRightDiagonal = radii[2];
                radii[3] = topRightDiagonal;
                radii[4] = 0.0f;
                radii[5] = 0.0f;
                float bottomLeftDiagonal = radii[2];
                radii[6] = bottomLeftDiagonal;
                radii[7] = bottomLeftDiagonal;
                addRoundRectPath(radii, canvas, paint, path, width, height);
                return;
            // Only the bottom-left pair (6-7) stays square.
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                float threeCornerRadius = this.radius;
                radii[0] = threeCornerRadius;
                radii[1] = threeCornerRadius;
                radii[2] = threeCornerRadius;
                radii[3] = threeCornerRadius;
                radii[4] = threeCornerRadius;
                radii[5] = threeCornerRadius;
                radii[6] = 0.0f;
                radii[7] = 0.0f;
                addRoundRectPath(radii, canvas, paint, path, width, height);
                return;
            // Only the top-left pair (0-1) stays square.
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                radii[0] = 0.0f;
                float squareTopLeft = radii[0];
                radii[1] = squareTopLeft;
                radii[2] = this.radius;
                float rightSideRadius = radii[2];
                radii[3] = rightSideRadius;
                radii[4] = rightSideRadius;
                float bottomThreeRadius = radii[2];
                radii[5] = bottomThreeRadius;
                radii[6] = bottomThreeRadius;
                radii[7] = bottomThreeRadius;
                addRoundRectPath(radii, canvas, paint, path, width, height);
                return;
            // Every constant has its own case, so this branch gives the same result as ALL.
            default:
                float defaultRadius = this.radius;
                radii[0] = defaultRadius;
                radii[1] = defaultRadius;
                radii[2] = defaultRadius;
                radii[3] = defaultRadius;
                radii[4] = defaultRadius;
                radii[5] = defaultRadius;
                radii[6] = defaultRadius;
                radii[7] = defaultRadius;
                addRoundRectPath(radii, canvas, paint, path, width, height);
                return;
        }
    }

    public final void addRoundRectPath(float[] rounds, Canvas canvas, Paint paint, Path path, int width, int height) {
        // The rect spans the full width by height bitmap, so with radii of zero the whole image is drawn
        // unchanged.
        path.addRoundRect(new RectF(0.0f, 0.0f, (float) width, (float) height), rounds, Path.Direction.CW);
        // The paint's shader fills the path with source pixels, so the outline of the path becomes
        // the visible shape of the image.
        canvas.drawPath(path, paint);
    }

    /**
     * Nothing is written here, so the radius, border and cornerType settings add nothing to the
     * cache key.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }
}
