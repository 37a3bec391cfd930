/*
 * Chart point for day-range data; it adds nothing to ChartPoint except its own type.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model;

import java.util.Calendar;

public class DayChartPoint extends ChartPoint {

    public DayChartPoint(Calendar date, float value) {
        super(date, value);
    }
}
