/*
 * Holds one chart sample, a calendar timestamp paired with a float reading, readable through
 * public fields or getters.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model;

import java.util.Calendar;

public class ChartPoint {

    public Calendar date;
    public float value;

    public ChartPoint(Calendar date, float value) {
        this.date = date;
        this.value = value;
    }

    public Calendar getDate() {
        return date;
    }

    public float getValue() {
        return value;
    }
}
