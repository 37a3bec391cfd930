// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0.x/3.1.0 API mix): the base of line and bar charts: axes, grid, limit lines, borders, horizontal zoom and drag.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private final Paint mGridBackgroundPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoomEnabled;
    private boolean mDoubleTapToZoomEnabled = true;
    private float mVisibleXRangeMaximum = Float.NaN;
    private float mMinScaleX = 1f;
    private final ScaleGestureDetector mScaleDetector;
    private VelocityTracker mVelocityTracker;
    private float mLastTouchX;
    private long mLastTapTime;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mAxisPaint.setStyle(Paint.Style.STROKE);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mScaleXEnabled) {
                    return false;
                }
                float factor = mPinchZoomEnabled ? detector.getScaleFactor()
                        : detector.getCurrentSpanX() / Math.max(1f, detector.getPreviousSpanX());
                mViewPortHandler.zoom(factor, detector.getFocusX());
                invalidate();
                return true;
            }
        });
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Border width in dp. */
    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(width));
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    /** The stand-in zooms along x only, so this is kept for the callers' sake. */
    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    /** true: a pinch zooms by its overall span; false: by its horizontal span. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /** At most {@code maxXRange} x units are in view at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        applyMinScale();
        invalidate();
    }

    /** The smallest zoom (x) that the user may zoom out to. */
    public void setScaleMinima(float scaleX, float scaleY) {
        mMinScaleX = Math.max(1f, scaleX);
        applyMinScale();
        invalidate();
    }

    private void applyMinScale() {
        float min = mMinScaleX;
        float range = mXAxis.getAxisRange();
        if (!Float.isNaN(mVisibleXRangeMaximum) && mVisibleXRangeMaximum > 0 && range > 0) {
            min = Math.max(min, range / mVisibleXRangeMaximum);
        }
        mViewPortHandler.setMinimumScaleX(min);
    }

    /** Zooms x by {@code scaleX} around the pixel ({@code x}, {@code y}); 1 keeps the zoom. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mViewPortHandler.zoom(scaleX, x);
        invalidate();
    }

    /** Zooms out completely. */
    public void fitScreen() {
        mViewPortHandler.resetZoom();
        invalidate();
    }

    public void resetZoom() {
        mViewPortHandler.resetZoom();
        invalidate();
    }

    /** Scrolls so that {@code xValue} is at the left edge of the content. */
    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        float target = getPixelX(xValue);
        mViewPortHandler.translate(mViewPortHandler.contentLeft() - target);
        invalidate();
    }

    @Override
    protected void calcMinMax() {
        if (mData == null) {
            return;
        }
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        float[] xPad = xPadding();
        mXAxis.calculate(xMin - xPad[0], xMax + xPad[1]);
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        applyMinScale();
    }

    /** Room left and right of the data in x units (bars need half their width). */
    protected float[] xPadding() {
        return new float[]{0f, 0f};
    }

    /** The pixel x of an x value, with zoom and scroll. */
    public float getPixelX(float x) {
        float range = mXAxis.getAxisRange();
        float rel = range == 0 ? 0 : (x - mXAxis.getAxisMinimum()) / range;
        return mViewPortHandler.contentLeft() + rel * mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX()
                + mViewPortHandler.getTransX();
    }

    /** The pixel y of a y value of the given axis. */
    public float getPixelY(float y, YAxis.AxisDependency axis) {
        YAxis a = getAxis(axis);
        float range = a.getAxisRange();
        float rel = range == 0 ? 0 : (y - a.getAxisMinimum()) / range;
        return mViewPortHandler.contentBottom() - rel * mViewPortHandler.contentHeight();
    }

    /** The x value at a pixel x. */
    public float getValueX(float px) {
        float width = mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX();
        float rel = width == 0 ? 0 : (px - mViewPortHandler.contentLeft() - mViewPortHandler.getTransX()) / width;
        return mXAxis.getAxisMinimum() + rel * mXAxis.getAxisRange();
    }

    private float maxLabelWidth(YAxis axis) {
        mLabelPaint.setTextSize(axis.getTextSize());
        float max = 0f;
        for (float v : axis.mEntries) {
            max = Math.max(max, mLabelPaint.measureText(axis.getFormattedLabel(v)));
        }
        return max;
    }

    private void calculateOffsets() {
        float min = Utils.convertDpToPixel(15f);
        float left = 0f;
        float right = 0f;
        float top = 0f;
        float bottom = 0f;
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            left += maxLabelWidth(mAxisLeft) + mAxisLeft.getXOffset() * 2f;
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            right += maxLabelWidth(mAxisRight) + mAxisRight.getXOffset() * 2f;
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mLabelPaint.setTextSize(mXAxis.getTextSize());
            float labelHeight = mLabelPaint.getFontSpacing() + mXAxis.getYOffset();
            XAxis.XAxisPosition p = mXAxis.getPosition();
            if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += labelHeight;
            }
            if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED) {
                top += labelHeight;
            }
        }
        float legend = legendHeight();
        if (mLegend.getVerticalAlignment() == com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.TOP) {
            top += legend;
        } else if (mLegend.getVerticalAlignment() == com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.BOTTOM) {
            bottom += legend;
        }
        mViewPortHandler.restrainViewPort(Math.max(min, left + mExtraLeftOffset), Math.max(min, top + mExtraTopOffset),
                Math.max(min, right + mExtraRightOffset), Math.max(min, bottom + mExtraBottomOffset));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calcMinMax();
        calculateOffsets();
        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        drawGrid(canvas);
        drawAxisLines(canvas);
        drawLimitLines(canvas, true);
        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        if (mRenderer != null) {
            mRenderer.drawData(canvas);
            if (mIndicesToHighlight != null) {
                for (Highlight h : mIndicesToHighlight) {
                    h.setDraw(getPixelX(h.getX()), getPixelY(h.getY(), YAxis.AxisDependency.LEFT));
                }
                mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
            }
        }
        canvas.restoreToCount(save);
        drawLimitLines(canvas, false);
        if (mRenderer != null) {
            mRenderer.drawValues(canvas);
        }
        drawLabels(canvas);
        if (mDrawBorders) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        }
    }

    private boolean inContentX(float px) {
        return px >= mViewPortHandler.contentLeft() - 0.5f && px <= mViewPortHandler.contentRight() + 0.5f;
    }

    private void drawGrid(Canvas canvas) {
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            setLinePaint(mXAxis.getGridColor(), mXAxis.getGridLineWidth(), mXAxis);
            for (float v : mXAxis.mEntries) {
                float px = getPixelX(v);
                if (inContentX(px)) {
                    drawLine(canvas, px, mViewPortHandler.contentTop(), px, mViewPortHandler.contentBottom());
                }
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                setLinePaint(axis.getGridColor(), axis.getGridLineWidth(), axis);
                for (float v : axis.mEntries) {
                    float py = getPixelY(v, axis.getAxisDependency());
                    drawLine(canvas, mViewPortHandler.contentLeft(), py, mViewPortHandler.contentRight(), py);
                }
            }
        }
    }

    private void setLinePaint(int color, float width, AxisBase gridOf) {
        mAxisPaint.setColor(color);
        mAxisPaint.setStrokeWidth(width);
        mAxisPaint.setPathEffect(gridOf == null ? null : gridOf.getGridDashPathEffect());
    }

    private void drawLine(Canvas canvas, float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        canvas.drawPath(path, mAxisPaint);
    }

    private void drawAxisLines(Canvas canvas) {
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            setLinePaint(mXAxis.getAxisLineColor(), mXAxis.getAxisLineWidth(), null);
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE
                    ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
            drawLine(canvas, mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            setLinePaint(mAxisLeft.getAxisLineColor(), mAxisLeft.getAxisLineWidth(), null);
            drawLine(canvas, mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                    mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            setLinePaint(mAxisRight.getAxisLineColor(), mAxisRight.getAxisLineWidth(), null);
            drawLine(canvas, mViewPortHandler.contentRight(), mViewPortHandler.contentTop(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
        }
    }

    private void drawLimitLines(Canvas canvas, boolean behindData) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (mXAxis.isEnabled() && mXAxis.isDrawLimitLinesBehindDataEnabled() == behindData) {
            for (LimitLine l : mXAxis.getLimitLines()) {
                float px = getPixelX(l.getLimit());
                if (!inContentX(px)) {
                    continue;
                }
                styleLimit(paint, text, l);
                canvas.drawLine(px, mViewPortHandler.contentTop(), px, mViewPortHandler.contentBottom(), paint);
                drawLimitLabel(canvas, text, l, px, mViewPortHandler.contentTop() + text.getTextSize());
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || axis.isDrawLimitLinesBehindDataEnabled() != behindData) {
                continue;
            }
            for (LimitLine l : axis.getLimitLines()) {
                float py = getPixelY(l.getLimit(), axis.getAxisDependency());
                styleLimit(paint, text, l);
                canvas.drawLine(mViewPortHandler.contentLeft(), py, mViewPortHandler.contentRight(), py, paint);
                boolean top = l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP
                        || l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP;
                float ty = top ? py - l.getLineWidth() - Utils.convertDpToPixel(2f) : py + text.getTextSize() + l.getLineWidth();
                boolean left = l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP
                        || l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
                drawLimitLabel(canvas, text, l, left ? mViewPortHandler.contentLeft() + l.getXOffset()
                        : mViewPortHandler.contentRight() - l.getXOffset(), ty);
            }
        }
    }

    private void styleLimit(Paint paint, Paint text, LimitLine l) {
        paint.setColor(l.getLineColor());
        paint.setStrokeWidth(l.getLineWidth());
        paint.setPathEffect(l.getDashPathEffect());
        text.setColor(l.getTextColor());
        text.setTextSize(l.getTextSize());
    }

    private void drawLimitLabel(Canvas canvas, Paint text, LimitLine l, float x, float y) {
        String label = l.getLabel();
        if (label == null || label.isEmpty()) {
            return;
        }
        boolean left = l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP
                || l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
        text.setTextAlign(left ? Paint.Align.LEFT : Paint.Align.RIGHT);
        canvas.drawText(label, x, y, text);
    }

    private void drawLabels(Canvas canvas) {
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mLabelPaint.setTextSize(mXAxis.getTextSize());
            mLabelPaint.setColor(mXAxis.getTextColor());
            boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
            float y = top ? mViewPortHandler.contentTop() - mXAxis.getYOffset()
                    : mViewPortHandler.contentBottom() + mXAxis.getYOffset() - mLabelPaint.ascent();
            float[] entries = mXAxis.mEntries;
            for (int i = 0; i < entries.length; i++) {
                float px = getPixelX(entries[i]);
                if (!inContentX(px)) {
                    continue;
                }
                String label = mXAxis.getFormattedLabel(entries[i]);
                if (label == null) {
                    continue;
                }
                float w = mLabelPaint.measureText(label);
                float x = px - w / 2f;
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    x = Math.max(mViewPortHandler.contentLeft(), Math.min(x, mViewPortHandler.contentRight() - w));
                }
                mLabelPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, x, y, mLabelPaint);
            }
        }
        drawYLabels(canvas, mAxisLeft, true);
        drawYLabels(canvas, mAxisRight, false);
    }

    private void drawYLabels(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        mLabelPaint.setTextSize(axis.getTextSize());
        mLabelPaint.setColor(axis.getTextColor());
        mLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? mViewPortHandler.contentLeft() - axis.getXOffset() : mViewPortHandler.contentRight() + axis.getXOffset();
        float center = -(mLabelPaint.ascent() + mLabelPaint.descent()) / 2f;
        for (float v : axis.mEntries) {
            String label = axis.getFormattedLabel(v);
            if (label != null) {
                canvas.drawText(label, x, getPixelY(v, axis.getAxisDependency()) + center + axis.getYOffset(), mLabelPaint);
            }
        }
    }

    /** The entry of any data set whose pixel x is nearest to the touch, within a finger's width. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        float best = Utils.convertDpToPixel(40f);
        Highlight result = null;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IDataSet<? extends Entry> set = sets.get(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = Math.abs(getPixelX(e.getX()) - x);
                if (d < best) {
                    best = d;
                    result = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return result;
    }

    @Override
    protected List<Object[]> legendEntries() {
        List<Object[]> entries = newEntries();
        if (mData != null) {
            for (IDataSet<? extends Entry> set : mData.getDataSets()) {
                if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                    entries.add(new Object[]{set.getLabel(), set.getColor()});
                }
            }
        }
        return entries;
    }

    @Override
    protected void onTouchStart(MotionEvent event) {
        mLastTouchX = event.getX();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.clear();
        mVelocityTracker.addMovement(event);
        mScaleDetector.onTouchEvent(event);
        if (mViewPortHandler.getScaleX() > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    protected void onTouchDrag(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (mVelocityTracker != null) {
            mVelocityTracker.addMovement(event);
        }
        if (mDragEnabled && event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
            mViewPortHandler.translate(event.getX() - mLastTouchX);
            invalidate();
        }
        mLastTouchX = event.getX();
    }

    @Override
    protected boolean onTouchOther(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mVelocityTracker != null) {
            mVelocityTracker.addMovement(event);
            mVelocityTracker.computeCurrentVelocity(1000);
            final float velocity = mVelocityTracker.getXVelocity();
            if (mDragEnabled && Math.abs(velocity) > 50f) {
                fling(velocity);
            }
        }
        return handled;
    }

    /** Keeps scrolling after a drag, slowing by the drag deceleration coefficient each frame. */
    private void fling(final float startVelocity) {
        postOnAnimation(new Runnable() {
            float velocity = startVelocity;

            @Override
            public void run() {
                velocity *= mDragDecelerationFrictionCoef;
                if (Math.abs(velocity) < 20f) {
                    return;
                }
                mViewPortHandler.translate(velocity / 60f);
                invalidate();
                postOnAnimation(this);
            }
        });
    }

    @Override
    protected void onTap(float x, float y) {
        long now = System.currentTimeMillis();
        if (mDoubleTapToZoomEnabled && mScaleXEnabled && now - mLastTapTime < 300) {
            mLastTapTime = 0;
            mViewPortHandler.zoom(1.4f, x);
            invalidate();
            return;
        }
        mLastTapTime = now;
        super.onTap(x, y);
    }
}
