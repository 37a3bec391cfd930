// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0.x/3.1.0 API mix): draws the slices, hole, centre text and value labels of a pie chart.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChartRenderer extends DataRenderer {
    protected final PieChart mChart;

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    private float sweep(PieData data, PieEntry e) {
        float total = data.getYValueSum();
        return total == 0 ? 0f : e.getValue() / total * 360f * mAnimator.getPhaseX();
    }

    private float sliceSpace(PieDataSet set) {
        if (set.isAutomaticallyDisableSliceSpacingEnabled()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (set.getEntryForIndex(i).getValue() <= 0) {
                    return 0f;
                }
            }
        }
        return set.getSliceSpace();
    }

    @Override
    public void drawData(Canvas c) {
        PieData data = mChart.getData();
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set == null) {
            return;
        }
        drawSlices(c, data, set, mChart.getCircleBox(), -1);
        drawHole(c);
    }

    private void drawSlices(Canvas c, PieData data, PieDataSet set, RectF box, int only) {
        float angle = mChart.getRotationAngle();
        float space = sliceSpace(set);
        float spaceAngle = mChart.getRadius() == 0 ? 0 : (float) Math.toDegrees(space / mChart.getRadius());
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = sweep(data, set.getEntryForIndex(i));
            if (only < 0 || only == i) {
                mRenderPaint.setColor(set.getColor(i));
                float drawSweep = set.getEntryCount() > 1 ? Math.max(0f, sweep - spaceAngle) : sweep;
                c.drawArc(box, angle + (sweep - drawSweep) / 2f, drawSweep, true, mRenderPaint);
            }
            angle += sweep;
        }
    }

    private void drawHole(Canvas c) {
        if (!mChart.isDrawHoleEnabled()) {
            return;
        }
        float cx = mChart.getCircleBox().centerX();
        float cy = mChart.getCircleBox().centerY();
        float radius = mChart.getRadius();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (mChart.getTransparentCircleRadius() > mChart.getHoleRadius()) {
            paint.setColor(mChart.getTransparentCircleColor());
            paint.setAlpha((int) (mChart.getTransparentCircleAlpha() * mAnimator.getPhaseX()));
            c.drawCircle(cx, cy, radius * mChart.getTransparentCircleRadius() / 100f, paint);
        }
        paint.setColor(mChart.getHoleColor());
        c.drawCircle(cx, cy, radius * mChart.getHoleRadius() / 100f, paint);
        CharSequence text = mChart.getCenterText();
        if (mChart.isDrawCenterTextEnabled() && text != null && text.length() > 0) {
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(com.github.mikephil.charting.utils.Utils.convertDpToPixel(12f));
            c.drawText(text.toString(), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        PieData data = mChart.getData();
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set == null) {
            return;
        }
        float cx = mChart.getCircleBox().centerX();
        float cy = mChart.getCircleBox().centerY();
        float radius = mChart.getRadius();
        float total = data.getYValueSum();
        float angle = mChart.getRotationAngle();
        float labelRadius = mChart.isDrawHoleEnabled() ? radius * (1f + mChart.getHoleRadius() / 100f) / 2f : radius * 0.7f;
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(com.github.mikephil.charting.utils.Utils.convertDpToPixel(set.getValueLineWidth()));
        mValuePaint.setTextSize(set.getValueTextSize());
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sweep(data, e);
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            float value = mChart.isUsePercentValuesEnabled() && total != 0 ? e.getValue() / total * 100f : e.getValue();
            String valueText = set.isDrawValuesEnabled() ? formatValue(set.getValueFormatter(), value, e, 0) : null;
            String entryLabel = mChart.isDrawEntryLabelsEnabled() ? e.getLabel() : null;
            String text = join(entryLabel, valueText);
            if (text == null) {
                continue;
            }
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            mValuePaint.setColor(set.getValueTextColor(i));
            boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                    || set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
            if (!outside) {
                mValuePaint.setTextAlign(Paint.Align.CENTER);
                c.drawText(text, cx + labelRadius * cos, cy + labelRadius * sin - (mValuePaint.ascent() + mValuePaint.descent()) / 2f, mValuePaint);
                continue;
            }
            float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
            float r2 = radius * (1f + set.getValueLinePart1Length());
            float part2 = radius * set.getValueLinePart2Length();
            if (set.isValueLineVariableLength()) {
                part2 *= Math.abs(cos);
            }
            float x1 = cx + r1 * cos;
            float y1 = cy + r1 * sin;
            float x2 = cx + r2 * cos;
            float y2 = cy + r2 * sin;
            float x3 = cos >= 0 ? x2 + part2 : x2 - part2;
            linePaint.setColor(set.isUsingSliceColorAsValueLineColor() ? set.getColor(i) : android.graphics.Color.BLACK);
            c.drawLine(x1, y1, x2, y2, linePaint);
            c.drawLine(x2, y2, x3, y2, linePaint);
            mValuePaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float pad = com.github.mikephil.charting.utils.Utils.convertDpToPixel(2f);
            c.drawText(text, cos >= 0 ? x3 + pad : x3 - pad, y2 - (mValuePaint.ascent() + mValuePaint.descent()) / 2f, mValuePaint);
        }
    }

    private static String join(String a, String b) {
        if (a == null || a.isEmpty()) {
            return b;
        }
        return b == null ? a : a + " " + b;
    }

    /** A selected slice is drawn again, moved out by the data set's selection shift. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        PieData data = mChart.getData();
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set == null) {
            return;
        }
        for (Highlight h : indices) {
            int index = (int) h.getX();
            if (index < 0 || index >= set.getEntryCount()) {
                continue;
            }
            float start = mChart.getRotationAngle();
            for (int i = 0; i < index; i++) {
                start += sweep(data, set.getEntryForIndex(i));
            }
            double mid = Math.toRadians(start + sweep(data, set.getEntryForIndex(index)) / 2f);
            float shift = set.getSelectionShift();
            RectF box = new RectF(mChart.getCircleBox());
            box.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
            drawSlices(c, data, set, box, index);
            h.setDraw(box.centerX() + (float) Math.cos(mid) * mChart.getRadius(), box.centerY() + (float) Math.sin(mid) * mChart.getRadius());
        }
        drawHole(c);
    }
}
