package com.evrerel.universalapp.smarthome.control.temperature.childtemp.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A line renderer whose circles are drawn white at the entry indexes given, so that points with
 * no real measurement (filled gaps) stand apart from the measured ones.
 */
public class CustomLineRenderer extends com.github.mikephil.charting.renderer.LineChartRenderer {

    private List<Integer> whiteColorIndexes = new ArrayList<>();

    public CustomLineRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setWhiteColorList(List<Integer> whiteColorList) {
        this.whiteColorIndexes = whiteColorList == null ? new ArrayList<Integer>() : whiteColorList;
    }

    public void setWhiteColorIndexes(List<Integer> whiteColorIndexes) {
        setWhiteColorList(whiteColorIndexes);
    }

    @Override
    protected void drawCircles(Canvas c, LineDataSet set, int count) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            mRenderPaint.setColor(whiteColorIndexes.contains(i) ? Color.WHITE : set.getCircleColor());
            c.drawCircle(px(e), py(e), set.getCircleRadius(), mRenderPaint);
        }
    }
}
