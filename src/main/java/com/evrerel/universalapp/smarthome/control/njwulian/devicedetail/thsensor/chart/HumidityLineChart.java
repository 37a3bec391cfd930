/*
 * Humidity chart for one interval type. The constructor records the current time position once,
 * then runs BaseLineChart setup with itself as the config, so the axis range and point positions
 * are fixed at construction time. The y axis runs from 0 to 100 with percent labels. A band about
 * 30 units wide, centred on 52.5, marks the span between 45 and 60. The x range and the position
 * of each reading come from ChartValueUtils for the given interval type.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.chart;

import android.content.Context;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model.DayChartPoint;
import com.github.mikephil.charting.charts.LineChart;

import java.util.List;

/**
 * 湿度
 */

public class HumidityLineChart extends BaseLineChart<DayChartPoint> implements BaseLineChart.ChartConfig<DayChartPoint> {
    public BaseLineChart.INTERVALTYPE intervalType;

    // 当前时间在x轴上的位置
    public float currentTimePosition;

    public HumidityLineChart(Context context, LineChart lineChart, List<DayChartPoint> data,
                             BaseLineChart.INTERVALTYPE intervalType) {
        // Both fields must be set before setupChart, because setupChart calls back into getXMin,
        // getXMax and getXValue, which read them.
        this.intervalType = intervalType;
        this.currentTimePosition = ChartValueUtils.getCurrentTimeValue(intervalType);
        setupChart(context, lineChart, data, this);
        refresh();
    }

    // x轴的最小坐标值
    @Override
    public float getXMin() {
        return ChartValueUtils.getMinXValue(this.intervalType, getCurrentTimePosition());
    }

    // 图形的颜色
    @Override
    public int getDataColor() {
        return R.color.text_color9;
    }

    // x轴标签
    @Override
    public String formatXLabel(float value) {
        return ChartValueUtils.formatXAxisLabel(intervalType, value);
    }

    // 舒适区宽度
    @Override
    public float getLimitLineWidth() {
        // (60 - 45) × 2 = 30. This is passed to LimitLine.setLineWidth as the band's thickness.
        return ChartValueUtils.getScaledDifference(60, 45);
    }

    @Override
    public float getYMax() {
        return 100;
    }

    // y轴标签
    @Override
    public String formatYLabel(float value) {
        return ChartValueUtils.formatPercent((int)value);
    }

    @Override
    public int getLimitLineColor() {
        return R.color.chart_humidity_comfort_zone_bgcolor;
    }

    @Override
    public float getXMax() {
        return ChartValueUtils.getMaxXValue(this.intervalType, getCurrentTimePosition());
    }

    @Override
    public float getYMin() {
        return 0;
    }

    @Override
    public float getLimitLineValue() {
        // (60 - 45) / 2 + 45 = 52.5, the centre of the band.
        return ChartValueUtils.getMidpoint(60, 45);
    }

    @Override
    public float getXValue(DayChartPoint point) {
        return ChartValueUtils.getEntryTimeValue(intervalType, point);
    }

    @Override
    public float getYValue(DayChartPoint point) {
        return point.getValue();
    }

    public float getCurrentTimePosition() {
        return currentTimePosition;
    }
}
