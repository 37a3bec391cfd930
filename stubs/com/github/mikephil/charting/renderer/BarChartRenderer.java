// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0.x/3.1.0 API mix): draws the bars and values of a bar chart.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {
    protected final BarChart mChart;

    public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    private float[] barRect(BarEntry e) {
        float half = mChart.getData().getBarWidth() / 2f;
        YAxis axis = mChart.getAxisLeft();
        float base = Math.max(axis.getAxisMinimum(), Math.min(0f, axis.getAxisMaximum()));
        float top = mChart.getPixelY(e.getY() * mAnimator.getPhaseY(), YAxis.AxisDependency.LEFT);
        float bottom = mChart.getPixelY(base, YAxis.AxisDependency.LEFT);
        return new float[]{mChart.getPixelX(e.getX() - half), Math.min(top, bottom),
                mChart.getPixelX(e.getX() + half), Math.max(top, bottom)};
    }

    @Override
    public void drawData(Canvas c) {
        if (mChart.getData() == null) {
            return;
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mChart.getData().getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float[] r = barRect(set.getEntryForIndex(i));
                mRenderPaint.setColor(set.getColor(i));
                c.drawRect(r[0], r[1], r[2], r[3], mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        if (mChart.getData() == null) {
            return;
        }
        int index = 0;
        for (IBarDataSet set : mChart.getData().getDataSets()) {
            if (set.isDrawValuesEnabled()) {
                mValuePaint.setTextSize(set.getValueTextSize());
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    float[] r = barRect(e);
                    float x = (r[0] + r[2]) / 2f;
                    if (x < mViewPortHandler.contentLeft() || x > mViewPortHandler.contentRight()) {
                        continue;
                    }
                    String label = formatValue(set.getValueFormatter(), e.getY(), e, index);
                    if (label != null) {
                        mValuePaint.setColor(set.getValueTextColor(i));
                        c.drawText(label, x, r[1] - mValuePaint.descent() - 4f, mValuePaint);
                    }
                }
            }
            index++;
        }
    }

    /** A shade over each selected bar, as opaque as the data set's highlight alpha. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (Highlight h : indices) {
            IBarDataSet set = mChart.getData().getDataSetByIndex(h.getDataSetIndex());
            if (set == null) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (e.getX() == h.getX()) {
                    float[] r = barRect(e);
                    mHighlightPaint.setColor(Color.BLACK);
                    mHighlightPaint.setAlpha(set.getHighLightAlpha());
                    c.drawRect(r[0], r[1], r[2], r[3], mHighlightPaint);
                    h.setDraw((r[0] + r[2]) / 2f, r[1]);
                }
            }
        }
    }
}
