/*
 * Shared setup for a single-series line chart drawn with MPAndroidChart. A subclass supplies a
 * ChartConfig (both shown subclasses pass themselves) and calls setupChart, then refresh.
 * setupChart stores the context, chart, data and config, then styles the axes, border and grid.
 * The config's axis bounds, labels and colour resource ids drive that styling. The config also
 * places a wide limit line that marks a band on the y axis. Finally each point is converted to an
 * Entry through the config's getXValue and getYValue and set as the chart data.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.chart;

import android.content.Context;

import com.evrerel.universalapp.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图
 */

public abstract class BaseLineChart<T> {

    /**
     * HOUR puts x in hours of the day for a 24-hour chart. DAY puts x in day of the year for a
     * 30-day chart.
     */
    public enum INTERVALTYPE {
        HOUR, DAY
    }

    /**
     * Colours are returned as resource ids and resolved through getColor. The x and y getters map
     * a data point to chart coordinates.
     */
    public interface ChartConfig<T> {
        float getXMin();

        float getYMax();

        float getXMax();

        float getYMin();

        int getDataColor();

        String formatXLabel(float value);

        String formatYLabel(float value);

        float getLimitLineValue();

        float getLimitLineWidth();

        int getLimitLineColor();

        float getXValue(T point);

        float getYValue(T point);
    }

    public Context context;

    public LineChart lineChart;

    public List<T> dataList;

    public ChartConfig config;

    /**
     * Returns 0 (fully transparent) when no context has been set yet.
     */
    public final int getColor(int colorResId) {
        if (context != null) {
            return context.getResources().getColor(colorResId);
        }
        return 0;
    }

    /**
     * Keeps list order and needs config to be set, so it is valid only after setupChart has stored
     * it.
     */
    public final List<Entry> toEntries(List<T> list) {
        List<Entry> entries = new ArrayList<Entry>();
        for (T point : list) {
            Entry entry = new Entry(config.getXValue(point), config.getYValue(point));
            entries.add(entry);
        }
        return entries;
    }

    /**
     * The fields are assigned first because getColor, toEntries and the formatter callbacks read
     * them during the rest of the setup.
     */
    public void setupChart(Context context, LineChart lineChart, List<T> dataList, ChartConfig config) {
        this.context = context;
        this.lineChart = lineChart;
        this.dataList = dataList;
        this.config = config;

        lineChart.getLegend().setEnabled(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.setScaleEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        YAxis left = lineChart.getAxisLeft();
        YAxis right = lineChart.getAxisRight();

        lineChart.setDrawBorders(true);
        lineChart.setBorderWidth(1f);
        lineChart.setBorderColor(getColor(R.color.line_color1));

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(config.getXMin());
        xAxis.setAxisMaximum(config.getXMax());
        left.setAxisMinimum(config.getYMin());
        left.setAxisMaximum(config.getYMax());
        right.setEnabled(false);

        xAxis.setDrawAxisLine(false);//去掉x轴底边
        left.setDrawAxisLine(false);

        xAxis.setGridLineWidth(0.5f);
        xAxis.setGridColor(getColor(R.color.line_color1));
        xAxis.setTextSize(12f);
        xAxis.setTextColor(getColor(R.color.text_color8));

        lineChart.setExtraBottomOffset(2f);
        // Centred labels sit between grid lines. This matches getEntryTimeValue's half-unit shift,
        // which puts points between grid lines too.
        xAxis.setCenterAxisLabels(true);

        left.setGridLineWidth(0.5f);
        left.setGridColor(getColor(R.color.line_color1));
        left.setTextSize(12f);
        left.setTextColor(getColor(R.color.text_color8));

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return config.formatXLabel(value);
            }
        });

        left.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return config.formatYLabel(value);
            }
        });


        // add a limitline
        LimitLine ll = new LimitLine(config.getLimitLineValue(), "");
        // The line is made thick and drawn behind the data, so it shows as a band: with width 22
        // around 22.5, for example, it marks the temperature comfort range.
        ll.setLineColor(getColor(config.getLimitLineColor()));
        ll.setLineWidth(config.getLimitLineWidth());

        LimitLine ll2 = ll;

        // Old limit lines are cleared so that calling setupChart again on the same LineChart does
        // not stack bands.
        lineChart.getAxisLeft().removeAllLimitLines();
        lineChart.getAxisLeft().addLimitLine(ll2);
        lineChart.getAxisLeft().setDrawLimitLinesBehindData(true);

        List<Entry> values = toEntries(dataList);

        LineDataSet set1 = new LineDataSet(values, "");
        set1.setDrawValues(false);
        set1.setDrawCircles(false);
        set1.setLineWidth(2f);
        set1.setColor(getColor(config.getDataColor()));
        LineData data;

        // With no points, the chart gets data that has no dataset, so no line is drawn.
        if (values.size() == 0) {
            data = new LineData();
        } else {
            data = new LineData(set1);
        }

        data.setHighlightEnabled(false); // 点击高亮
        lineChart.setData(data);
    }

    /**
     * Call this after setupChart. It redraws, then limits the visible width to 7 x units, which is
     * 7 hours or 7 days depending on the interval type.
     */
    public void refresh() {
        lineChart.invalidate();

        lineChart.setVisibleXRangeMaximum(7);
    }
}
