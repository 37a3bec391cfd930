package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model;

import java.util.Calendar;

/**
 * Subtype of ChartPoint for the 30-day chart; it adds no state.
 */
public class MonthChartPoint extends ChartPoint {
    public MonthChartPoint(Calendar date, float value) {
        super(date, value);
    }
}
