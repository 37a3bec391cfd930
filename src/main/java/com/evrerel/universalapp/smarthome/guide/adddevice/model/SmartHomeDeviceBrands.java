package com.evrerel.universalapp.smarthome.guide.adddevice.model;

import java.io.Serializable;
import java.util.List;

/**
 * The brand list of the static app configuration (appconfig/categories.json).
 */
public class SmartHomeDeviceBrands implements Serializable {

    private List<SmartHomeDeviceBrand> brands;

    public List<SmartHomeDeviceBrand> getBrands() {
        return brands;
    }

    public void setBrands(List<SmartHomeDeviceBrand> brands) {
        this.brands = brands;
    }
}
