// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0.x/3.1.0 API mix): draws the lines, fills, circles and values of a line chart.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {
    protected final LineChart mChart;

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    /** Number of entries of a set drawn at the current phase of the x animation. */
    protected int visibleCount(ILineDataSet set) {
        return (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
    }

    protected float px(Entry e) {
        return mChart.getPixelX(e.getX());
    }

    protected float py(Entry e) {
        return mChart.getPixelY(e.getY() * mAnimator.getPhaseY(), YAxis.AxisDependency.LEFT);
    }

    @Override
    public void drawData(Canvas c) {
        if (mChart.getData() == null) {
            return;
        }
        for (ILineDataSet set : mChart.getData().getDataSets()) {
            if (set.getEntryCount() > 0) {
                drawDataSet(c, (LineDataSet) set);
            }
        }
    }

    protected void drawDataSet(Canvas c, LineDataSet set) {
        int count = visibleCount(set);
        if (count <= 0) {
            return;
        }
        Path line = linePath(set, count);
        if (set.isDrawFilledEnabled() && count > 1) {
            drawFill(c, set, line, count);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setPathEffect(null);
        c.drawPath(line, mRenderPaint);
        if (set.isDrawCirclesEnabled()) {
            drawCircles(c, set, count);
        }
    }

    protected Path linePath(LineDataSet set, int count) {
        Path path = new Path();
        Entry prev = set.getEntryForIndex(0);
        path.moveTo(px(prev), py(prev));
        for (int i = 1; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            switch (set.getMode()) {
                case STEPPED:
                    path.lineTo(px(e), py(prev));
                    path.lineTo(px(e), py(e));
                    break;
                case CUBIC_BEZIER:
                case HORIZONTAL_BEZIER:
                    float midX = (px(prev) + px(e)) / 2f;
                    path.cubicTo(midX, py(prev), midX, py(e), px(e), py(e));
                    break;
                default:
                    path.lineTo(px(e), py(e));
            }
            prev = e;
        }
        return path;
    }

    protected void drawFill(Canvas c, LineDataSet set, Path line, int count) {
        Path fill = new Path(line);
        float bottom = mViewPortHandler.contentBottom();
        fill.lineTo(px(set.getEntryForIndex(count - 1)), bottom);
        fill.lineTo(px(set.getEntryForIndex(0)), bottom);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            int save = c.save();
            c.clipPath(fill);
            drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
            drawable.draw(c);
            c.restoreToCount(save);
        } else {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColor());
            mRenderPaint.setAlpha(85);
            c.drawPath(fill, mRenderPaint);
            mRenderPaint.setAlpha(255);
        }
    }

    protected void drawCircles(Canvas c, LineDataSet set, int count) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            mRenderPaint.setColor(set.getCircleColor());
            c.drawCircle(px(e), py(e), set.getCircleRadius(), mRenderPaint);
            if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                mRenderPaint.setColor(set.getCircleHoleColor());
                c.drawCircle(px(e), py(e), set.getCircleHoleRadius(), mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        if (mChart.getData() == null) {
            return;
        }
        int index = 0;
        for (ILineDataSet set : mChart.getData().getDataSets()) {
            if (set.isDrawValuesEnabled()) {
                mValuePaint.setTextSize(set.getValueTextSize());
                float lift = set instanceof LineDataSet && ((LineDataSet) set).isDrawCirclesEnabled()
                        ? ((LineDataSet) set).getCircleRadius() * 1.75f : set.getValueTextSize() / 2f;
                int count = visibleCount(set);
                for (int i = 0; i < count; i++) {
                    Entry e = set.getEntryForIndex(i);
                    float x = px(e);
                    if (x < mViewPortHandler.contentLeft() || x > mViewPortHandler.contentRight()) {
                        continue;
                    }
                    String label = formatValue(set.getValueFormatter(), e.getY(), e, index);
                    if (label != null) {
                        mValuePaint.setColor(set.getValueTextColor(i));
                        c.drawText(label, x, py(e) - lift, mValuePaint);
                    }
                }
            }
            index++;
        }
    }

    /** A vertical and a horizontal line through each selected value. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (Highlight h : indices) {
            ILineDataSet set = mChart.getData().getDataSetByIndex(h.getDataSetIndex());
            if (!(set instanceof LineDataSet) || !((LineDataSet) set).isDrawHighlightIndicatorsEnabled()) {
                continue;
            }
            mHighlightPaint.setColor(android.graphics.Color.rgb(255, 187, 115));
            mHighlightPaint.setStrokeWidth(com.github.mikephil.charting.utils.Utils.convertDpToPixel(0.5f));
            c.drawLine(h.getDrawX(), mViewPortHandler.contentTop(), h.getDrawX(), mViewPortHandler.contentBottom(), mHighlightPaint);
            c.drawLine(mViewPortHandler.contentLeft(), h.getDrawY(), mViewPortHandler.contentRight(), h.getDrawY(), mHighlightPaint);
        }
    }
}
