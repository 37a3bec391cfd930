/*
 * Draws the scanner overlay above the camera preview, using the framing rectangle held by
 * ScanManager. Each onDraw darkens everything outside that rectangle. It then either paints a
 * captured result bitmap, or draws the frame, corner brackets, label and a moving laser, plus
 * ZXing candidate points queued from another thread by addPossibleResultPoint. While scanning,
 * onDraw re-posts an invalidate of the framing area every 10 ms, which drives the laser animation.
 * The laser position and frame bottom are static fields, so every instance shares them.
 */
package com.evrerel.universalapp.smarthome.scan.view.zxing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.view.scan.camera.ScanManager;
import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation and result points.
 */
public final class ViewfinderView extends View {

    public static final int[] alphaTable = {0, 64, 128, 192, 255, 192, 128, 64};
    public final Paint paint;
    public final int laserColor;
    public final int maskColor;
    public final int resultColor;
    public final int frameColor;
    public final int resultPointColor;
    public final int labelTextColor;
    public final int cornerColor;
    public final float labelTextSize;
    public final String labelText;

    /**
     * Written by the decoder thread through addPossibleResultPoint and swapped out by onDraw; both
     * hold this object's lock while touching it.
     */
    public Collection<ResultPoint> possibleResultPoints;
    /**
     * Points drawn on the previous frame, redrawn smaller and fainter; null when the last frame
     * had none.
     */
    public Collection<ResultPoint> lastResultPoints;

    /**
     * Current top of the laser band in view pixels; static, so all instances share it, and zero
     * means not yet initialised.
     */
    public static int laserY;

    /**
     * Bottom edge the laser may reach, captured from the framing rectangle whenever onDraw sees
     * laserY or frameBottom at zero.
     */
    public static int frameBottom;

    public int scanOffset;

    /**
     * When non-null, onDraw shows this bitmap instead of the scanning animation and stops
     * scheduling redraws.
     */
    public Bitmap resultBitmap;


    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each colour falls back to the hard-coded ARGB default when the layout omits the
        // attribute; labelText has no default and may be null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewfinderView);
        laserColor = typedArray.getColor(R.styleable.ViewfinderView_laser_color, 0x0000ff00);
        cornerColor = typedArray.getColor(R.styleable.ViewfinderView_corner_color, 0x0000ff00);
        frameColor = typedArray.getColor(R.styleable.ViewfinderView_frame_color, 0x00ffffff);
        resultPointColor = typedArray.getColor(R.styleable.ViewfinderView_result_point_color, 0xc0ffff00);
        maskColor = typedArray.getColor(R.styleable.ViewfinderView_mask_color, 0x60000000);
        resultColor = typedArray.getColor(R.styleable.ViewfinderView_result_color, 0xb0000000);

        labelTextColor = typedArray.getColor(R.styleable.ViewfinderView_label_text_color, 0x90ffffff);
        labelText = typedArray.getString(R.styleable.ViewfinderView_label_text);
        labelTextSize = typedArray.getFloat(R.styleable.ViewfinderView_label_text_size, 36f);
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        scanOffset = 0;
        // Initial capacity 5; each frame that had points replaces this set rather than clearing
        // it.
        possibleResultPoints = new HashSet<>(5);

    }

    /**
     * 整体透明度
     *
     * @param color 颜色
     * @return 调整后颜色
     */
    public int adjustAlpha(int color) {
        // Replaces the alpha byte with 0x20 by editing the hex string. This assumes toHexString
        // gives eight digits, meaning an alpha byte of at least 0x10. Example: 0xff00ff00 gives
        // "ff00ff00", then "00ff00", then 0x2000ff00.
        String temp = Integer.toHexString(color);
        String alpha = temp.substring(2);
        temp = "20" + alpha;
        return Integer.valueOf(temp, 16);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect mRect = ScanManager.getInstance().getFramingRect();
        // Without a framing rectangle nothing is drawn and no redraw is scheduled, so the view
        // stays blank until it is invalidated again.
        if (mRect == null) {
            return;
        }
        // Initialises the shared laser state from the first available framing rectangle.
        if (frameBottom == 0 || laserY == 0) {
            laserY = mRect.top;
            frameBottom = mRect.bottom;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // drawMask picks resultColor when a result bitmap is shown, so the mask colour follows the
        // branch below.
        drawMask(canvas, mRect, width, height);
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(255);
            canvas.drawBitmap(resultBitmap, mRect.left, mRect.top, paint);
        } else {

            drawFrame(canvas, mRect);
            drawCorners(canvas, mRect);
            drawLabelText(canvas, mRect);
            drawLaser(canvas, mRect);

            Collection<ResultPoint> currentPossible;
            Collection<ResultPoint> currentLast;
            // Swap under the lock: the decoder thread keeps adding to a fresh set while this frame
            // draws the points collected since the last frame, at radius 6 and full opacity.
            synchronized (this) {
                currentPossible = possibleResultPoints;
                currentLast = lastResultPoints;
                if (currentPossible.isEmpty()) {
                    // A frame with no new points clears the previous ones, so faint points persist
                    // for exactly one frame after the last new batch.
                    lastResultPoints = null;
                } else {
                    possibleResultPoints = new HashSet<>(5);
                    lastResultPoints = currentPossible;
                    paint.setAlpha(0xff);
                    paint.setColor(resultPointColor);
                    for (ResultPoint point : currentPossible) {
                        canvas.drawCircle(mRect.left + point.getX(), mRect.top + point.getY(), 6.0f, paint);
                    }
                }
            }
            // Points from the frame before, drawn at radius 3 and half opacity (0x7f) to leave a
            // fading trail.
            if (currentLast != null) {
                paint.setColor(resultPointColor);
                paint.setAlpha(0x7f);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(mRect.left + point.getX(), mRect.top + point.getY(), 3.0f, paint);
                }
            }
            // Redraws only the framing rectangle after 10 ms; drawLaser advances laserY by 5 on
            // each pass, which produces the animation.
            postInvalidateDelayed(10, mRect.left, mRect.top, mRect.right, mRect.bottom);
        }
    }

    /**
     * 刷新界面用
     */
    public void clearResultBitmap() {
        // Clearing the bitmap puts onDraw back on the scanning branch, which restarts the 10 ms
        // redraw loop.
        resultBitmap = null;
        invalidate();
    }

    /**
     * 绘制边角
     *
     * @param canvas 画布
     * @param rect   矩形
     */
    public final void drawCorners(Canvas canvas, Rect rect) {
        // Each corner is an L made of two rectangles, 8 px thick and 40 px long, drawn inside the
        // framing rectangle.
        paint.setColor(cornerColor);
        // Top-left
        canvas.drawRect(rect.left, rect.top, rect.left + 8, rect.top + 40, paint);
        canvas.drawRect(rect.left, rect.top, rect.left + 40, rect.top + 8, paint);
        // Top-right
        canvas.drawRect(rect.right - 8, rect.top, rect.right, rect.top + 40, paint);
        canvas.drawRect(rect.right - 40, rect.top, rect.right, rect.top + 8, paint);
        // Bottom-left
        canvas.drawRect(rect.left, rect.bottom - 8, rect.left + 40, rect.bottom, paint);
        canvas.drawRect(rect.left, rect.bottom - 40, rect.left + 8, rect.bottom, paint);
        // Bottom-right
        canvas.drawRect(rect.right - 8, rect.bottom - 40, rect.right, rect.bottom, paint);
        canvas.drawRect(rect.right - 40, rect.bottom - 8, rect.right, rect.bottom, paint);
    }

    /**
     * 描画方框外面阴影部分
     *
     * @param canvas 画布
     * @param rect   矩形
     * @param width  视图宽
     * @param height 视图高
     */
    public final void drawMask(Canvas canvas, Rect rect, int width, int height) {
        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Four bands: above, left of, right of and below the rectangle; the +1 offsets leave the
        // rectangle's right and bottom edge pixels unmasked.
        canvas.drawRect(0, 0, width, rect.top, paint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom + 1, paint);
        canvas.drawRect(rect.right + 1, rect.top, width, rect.bottom + 1, paint);
        canvas.drawRect(0, rect.bottom + 1, width, height, paint);
    }

    /**
     * 添加自定义点
     *
     * @param point 人工点
     */
    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (this) {
            // Called from ZXing's decoding thread via ViewfinderCallback; this lock matches the
            // swap in onDraw.
            possibleResultPoints.add(point);
        }
    }

    /**
     * 描画边框
     *
     * @param canvas 画布
     * @param rect   矩形
     */
    public final void drawFrame(Canvas canvas, Rect rect) {
        paint.setColor(frameColor);
        // Four 2 px bars along the edges; the +1 on the right and bottom makes the lines cover the
        // rectangle's inclusive edge pixels.
        canvas.drawRect(rect.left, rect.top, rect.right + 1, rect.top + 2, paint);
        canvas.drawRect(rect.left, rect.top + 2, rect.left + 2, rect.bottom - 1, paint);
        canvas.drawRect(rect.right - 1, rect.top, rect.right + 1, rect.bottom - 1, paint);
        canvas.drawRect(rect.left, rect.bottom - 1, rect.right + 1, rect.bottom + 1, paint);
    }

    /**
     * 画激光线
     *
     * @param canvas 画布
     * @param rect   矩形
     */
    public final void drawLaser(Canvas canvas, Rect rect) {
        paint.setColor(laserColor);
        LinearGradient linearGradient = new LinearGradient(rect.left, laserY, rect.left, laserY + 10, adjustAlpha(laserColor), laserColor, Shader.TileMode.MIRROR);
        // Only this radial gradient is set on the paint. It is centred horizontally on the
        // rectangle and fades from laserColor to its 0x20-alpha version over a 360 px radius.
        RadialGradient radialGradient = new RadialGradient(rect.left + rect.width() / 2, laserY + 5, 360, laserColor, adjustAlpha(laserColor), Shader.TileMode.MIRROR);
        SweepGradient sweepGradient = new SweepGradient(rect.left + rect.width() / 2, laserY + 10, adjustAlpha(laserColor), laserColor);
        ComposeShader composeShader = new ComposeShader(radialGradient, linearGradient, PorterDuff.Mode.ADD);
        paint.setShader(radialGradient);
        // The laser moves 5 px per frame. Example: top 100 and bottom 400 give 61 drawn frames
        // (100 to 400); then laserY passes the bottom and one frame skips drawing while it resets
        // to the top.
        if (laserY <= frameBottom) {
            canvas.drawOval(new RectF(rect.left + 20, laserY, rect.right - 20, laserY + 10), paint);
            laserY = laserY + 5;
        } else {
            laserY = rect.top;
        }
        // Removes the shader so later fills with the shared paint use plain colours.
        paint.setShader(null);
    }

    /**
     * 画提示文字
     *
     * @param canvas 画布
     * @param rect   提示区域
     */
    public final void drawLabelText(Canvas canvas, Rect rect) {
        paint.setColor(labelTextColor);
        paint.setTextSize(labelTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text colour, size and alignment are set on the shared paint even when no label is drawn.
        if (labelText == null) {
            return;
        }
        // The label is centred horizontally on the rectangle, with its baseline 40 px above the
        // rectangle's top.
        canvas.drawText(labelText, (rect.left + (rect.width() / 2)), rect.top - 40, paint);
    }

}
