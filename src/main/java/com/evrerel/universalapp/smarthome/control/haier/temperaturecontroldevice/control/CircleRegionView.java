/*
 * Builds an invisible oval over a fixed 271 by 279 dp box and keeps it as a Region, so touch
 * points can be tested against the oval instead of the rectangular view bounds. The region is
 * filled only in onDraw, so hit testing depends on the view having been drawn.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

import com.evrerel.universalapp.util.DensityUtil;

/**
 * Paint a circle region.
 */
public class CircleRegionView extends View {
    public Paint paint;
    public Path path;
    public RectF bounds;
    public Region region;
    public Context context;

    public CircleRegionView(Context context) {
        super(context);
        this.context = context;
        paint = new Paint();
        path = new Path();
        // Oval bounds in pixels, converted from dp; the clip rectangle passed to the region in
        // onDraw has the same size.
        bounds = new RectF(0, 0, DensityUtil.dip2px(this.context, 271.0F), DensityUtil.dip2px(this.context, 279.0F));
        region = new Region();
    }

    /**
     * Determine if current point is in this circle region.
     *
     * @return true if point is in the region
     */
    public boolean containsPoint(int x, int y) {
        // The region starts empty, so this returns false for every point until onDraw has run.
        return region.contains(x, y);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.RED);
        // Alpha 0 makes the drawn oval fully transparent; what matters is the region built from
        // the path.
        paint.setAlpha(0);

        path.addOval(bounds, Path.Direction.CW);

        canvas.drawPath(path, paint);

        // Generate the region
        region.setPath(path, new Region(0, 0, DensityUtil.dip2px(context, 271.0F), DensityUtil.dip2px(context, 279.0F)));
    }
}
