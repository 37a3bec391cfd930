package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;

/**
 * The range a numeric device property may take, as the device model gives it.
 */
public class AllowedValueRange implements Serializable {

    private String minimum;
    private String maximum;

    public String getMinimum() {
        return minimum;
    }

    public void setMinimum(String minimum) {
        this.minimum = minimum;
    }

    public String getMaximum() {
        return maximum;
    }

    public void setMaximum(String maximum) {
        this.maximum = maximum;
    }
}
