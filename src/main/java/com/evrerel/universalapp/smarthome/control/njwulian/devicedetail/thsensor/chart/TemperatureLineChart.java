/*
 * Temperature chart for one interval type, built the same way as the humidity chart. It fixes the
 * current time position at construction, then configures itself through BaseLineChart. The y axis
 * runs from -40 to 60 with degree labels. A band 22 units wide, centred on 22.5, marks the span
 * between 17 and 28. The x range and each reading's position come from ChartValueUtils for the
 * given interval type.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.chart;

import android.content.Context;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model.MonthChartPoint;
import com.github.mikephil.charting.charts.LineChart;

import java.util.List;

/**
 * 温度
 */

public class TemperatureLineChart extends BaseLineChart<MonthChartPoint> implements BaseLineChart.ChartConfig<MonthChartPoint> {
    public INTERVALTYPE intervalType;

    public float currentTimePosition;

    public TemperatureLineChart(Context context, LineChart lineChart, List<MonthChartPoint> data,
                                INTERVALTYPE intervalType) {
        // These assignments must come before setupChart, which reads them through the ChartConfig
        // callbacks.
        this.intervalType = intervalType;
        this.currentTimePosition = ChartValueUtils.getCurrentTimeValue(intervalType);
        setupChart(context, lineChart, data, this);
        refresh();
    }

    @Override
    public float getXMin() {
        return ChartValueUtils.getMinXValue(this.intervalType, getCurrentTimePosition());
    }

    @Override
    public int getDataColor() {
        return R.color.brand_color1;
    }

     @Override
    public String formatXLabel(float value) {
        return ChartValueUtils.formatXAxisLabel(intervalType, value);
    }

    @Override
    public float getLimitLineWidth() {
        // (28 - 17) × 2 = 22, used as the band's thickness.
        return ChartValueUtils.getScaledDifference(28, 17);
    }

    @Override
    public float getYMax() {
        return 60;
    }

    @Override
    public String formatYLabel(float value) {
        return ChartValueUtils.formatTemperature((int)value);
    }

    @Override
    public int getLimitLineColor() {
        return R.color.chart_temperature_comfort_zone_bgcolor;
    }

    @Override
    public float getXMax() {
        return ChartValueUtils.getMaxXValue(this.intervalType, getCurrentTimePosition());
    }

    @Override
    public float getYMin() {
        return -40;
    }

    @Override
    public float getLimitLineValue() {
        // (28 - 17) / 2 + 17 = 22.5, the centre of the band.
        return ChartValueUtils.getMidpoint(28, 17);
    }

    @Override
    public float getXValue(MonthChartPoint point) {
        return ChartValueUtils.getEntryTimeValue(intervalType, point);
    }

    @Override
    public float getYValue(MonthChartPoint point) {
        return point.getValue();
    }

    public float getCurrentTimePosition() {
        return currentTimePosition;
    }
}
