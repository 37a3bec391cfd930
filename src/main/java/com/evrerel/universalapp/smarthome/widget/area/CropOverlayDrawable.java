/*
 * Draws a four-corner crop outline with round corner handles, for a view to call from its own
 * onDraw. setPoints stores the caller's Point objects, so getClampedPoints, which raises negative
 * coordinates to zero in place, also changes the caller's points. draw recomputes an axis-aligned
 * bounds rect, strokes the closed quadrilateral, paints the handles over it, and logs any negative
 * coordinate. containsPoint tests a position against the quadrilateral with even-odd ray casting.
 */
package com.evrerel.universalapp.smarthome.widget.area;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.DensityUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A drawable that draws the outline and the corner handles of a
 * four-point crop area.
 */
public class CropOverlayDrawable extends Drawable {

    /**
     * Size in dp of the touch zone around each handle; getTouchPadding, getHitMargin and setBounds
     * all convert it with dpToPx.
     */
    public int handleMarginDp = 50;

    public Paint outlinePaint = new Paint();
    public Paint handleDotPaint;
    public Paint handleCenterPaint;
    public Paint borderPaint = new Paint();
    /**
     * Index order used by setPoints and getClampedPoints: 0 leftTop, 1 rightTop, 2 rightBottom, 3
     * leftBottom.
     */
    public Point leftTop = new Point(0, 0), rightTop = new Point(0, 0), rightBottom = new Point(0, 0), leftBottom = new Point(0, 0);

    public Rect bounds = new Rect(0, 0, 0, 0);
    public Context context;

    public CropOverlayDrawable(Context context) {

        // setColor below replaces this ARGB value, alpha included, so it alone decides the final
        // color; the same holds for borderPaint.
        outlinePaint.setARGB(200, 50, 50, 50);
        outlinePaint.setStrokeWidth(3);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(Color.parseColor("#03DAC5"));

        borderPaint.setARGB(200, 50, 50, 50);
        borderPaint.setStrokeWidth(7);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);


        // The two handle paints are layered: handleCenterPaint fills a 4 dp circle and
        // handleDotPaint fills a 3 dp circle over it, leaving a 1 dp colored ring around a white
        // dot.
        handleDotPaint = new Paint();
        handleDotPaint.setStyle(Paint.Style.FILL);
        handleDotPaint.setStrokeWidth(1);
        handleDotPaint.setColor(Color.parseColor("#FFFFFF"));

        handleCenterPaint = new Paint();
        handleCenterPaint.setStyle(Paint.Style.FILL);
        handleCenterPaint.setStrokeWidth(1);
        handleCenterPaint.setColor(Color.parseColor("#00D8AF"));

        this.context = context;

    }

    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values, e.g. 50 dp at
        // density 2.75 is 137.5 + 0.5, cast to 138 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Smallest axis-aligned rect holding all four corners; x values 10, 5, 40, 30 give minX 5 and
     * width 35, so left 5 and right 40.
     */
    public final void updateBounds() {
        List<Integer> xlist = Arrays.asList(leftTop.x, leftBottom.x, rightBottom.x, rightTop.x);
        List<Integer> ylist = Arrays.asList(leftTop.y, leftBottom.y, rightBottom.y, rightTop.y);

        int minX = Collections.min(xlist);
        int width = Collections.max(xlist) - minX;
        int minY = Collections.min(ylist);
        int height = Collections.max(ylist) - minY;

        bounds = new Rect(minX, minY, minX + width, minY + height);
    }

    public final void drawOutline(Canvas canvas) {
        // Corners are joined in stored order, so points given in a crossing order are drawn as a
        // bow-tie rather than reordered.
        Path path = new Path();
        path.moveTo(leftTop.x, leftTop.y);
        path.lineTo(rightTop.x, rightTop.y);
        path.lineTo(rightBottom.x, rightBottom.y);
        path.lineTo(leftBottom.x, leftBottom.y);
        path.close();
        canvas.drawPath(path, outlinePaint);
    }

    /**
     * Draw circles at the corners of the cropping area
     */
    public final void drawHandles(@Nullable Canvas canvas, @Nullable Point[] points) {
        float handleArcDp = 3;
        float handleRadiusPx = DensityUtil.dpToPx(context, handleArcDp);
        float dotRadiusPx = DensityUtil.dpToPx(context, handleArcDp + 1);
        // The larger circle must be drawn first, or it would cover the white 3 dp circle.
        for (int i = 0; i < points.length; i++) {
            canvas.drawCircle(points[i].x, points[i].y, dotRadiusPx, handleCenterPaint);
            canvas.drawCircle(points[i].x, points[i].y, handleRadiusPx, handleDotPaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        updateBounds();
        // Draw outline
        drawOutline(canvas);
        drawHandles(canvas, new Point[]{leftTop, rightTop, rightBottom, leftBottom});

        // Negative coordinates are only logged here; getClampedPoints is what raises them to zero.
        if (leftTop.x < 0 || leftTop.y < 0 || rightTop.x < 0 || rightTop.y < 0 || rightBottom.x < 0
                || rightBottom.y < 0 || leftBottom.x < 0 || leftBottom.y < 0) {
            Logger2 instance = Logger2.getLogger("IrregularFloatDrawable");
            instance.debug("leftTopPF.x = " + leftTop.x + ", leftTopPF.y = " + leftTop.y + ", rightTopPF.x = " + rightTop.x
                    + ", rightTopPF.y = " + rightTop.y + ", rightBottomPF.x = " + rightBottom.x + ", rightBottomPF.y = " + rightBottom.y
                    + ", leftBottomPF.x = " + leftBottom.x + ", leftBottomPF.y = " + leftBottom.y);
        }

    }

    @Override
    public void setAlpha(int alpha) {
        // Not used
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Ignore
    }

    @Override
    public int getOpacity() {
        return 0;
    }


    /**
     * Keeps the array elements themselves, not copies; needs at least four points.
     */
    public void setPoints(Point[] points) {
        leftTop = points[0];
        rightTop = points[1];
        rightBottom = points[2];
        leftBottom = points[3];
    }

    public boolean containsPoint(int x, int y) {
        int[] xpoints = {leftTop.x, leftBottom.x, rightBottom.x, rightTop.x};
        int[] ypoints = {leftTop.y, leftBottom.y, rightBottom.y, rightTop.y};

        return isInsidePolygon(4, xpoints, ypoints, x, y);
    }

    /**
     * For each edge from vertex j to vertex i that straddles the horizontal line at y (half-open,
     * so a horizontal edge never divides by zero), it computes the edge's x at y with integer
     * division and flips c when x lies left of it. For corners (0,0),(0,10),(10,10),(10,0) and
     * point (5,5), only the edge at x 10 counts, so c ends true.
     */
    public final boolean isInsidePolygon(int npol, int[] xp, int[] yp, int x, int y) {
        int i, j;
        boolean c = false;
        for (i = 0, j = npol - 1; i < npol; j = i++) {
            if ((((yp[i] <= y) && (y < yp[j])) || ((yp[j] <= y) && (y < yp[i])))
                    && (x < (xp[j] - xp[i]) * (y - yp[i]) / (yp[j] - yp[i]) + xp[i]))
                c = !c;
        }
        return c;
    }

    public int getTouchPadding() {
        return dpToPx(context, handleMarginDp);
    }

    public int getHitMargin() {
        return dpToPx(context, handleMarginDp);
    }

    /**
     * Raises negatives only, with no upper limit, and returns the stored objects rather than
     * copies.
     */
    public Point[] getClampedPoints() {
        if (leftTop.x < 0) leftTop.x = 0;
        if (leftTop.y < 0) leftTop.y = 0;

        if (rightTop.x < 0) rightTop.x = 0;
        if (rightTop.y < 0) rightTop.y = 0;

        if (rightBottom.x < 0) rightBottom.x = 0;
        if (rightBottom.y < 0) rightBottom.y = 0;

        if (leftBottom.x < 0) leftBottom.x = 0;
        if (leftBottom.y < 0) leftBottom.y = 0;

        return new Point[]{leftTop, rightTop, rightBottom, leftBottom};
    }

    @Override
    public void setBounds(Rect bounds) {
        // Grows the rect by half the handle margin per side: 50 dp at density 2 is 100 px, so each
        // edge moves out 50 px.
        super.setBounds(new Rect(bounds.left - dpToPx(context, handleMarginDp) / 2, bounds.top - dpToPx(context, handleMarginDp) / 2, bounds.right + dpToPx(context, handleMarginDp) / 2, bounds.bottom + dpToPx(context, handleMarginDp) / 2));
    }
}
