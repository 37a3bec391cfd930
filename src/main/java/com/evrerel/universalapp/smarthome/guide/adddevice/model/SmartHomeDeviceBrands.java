package com.evrerel.universalapp.smarthome.guide.adddevice.model;

import java.util.List;

/**
 * The brand list of the static config file appconfig/categories.json ({"brands": [...]}), the
 * same shape BrandStore writes.
 */
public class SmartHomeDeviceBrands {

    private List<SmartHomeDeviceBrand> brands;

    public List<SmartHomeDeviceBrand> getBrands() {
        return brands;
    }

    public void setBrands(List<SmartHomeDeviceBrand> brands) {
        this.brands = brands;
    }
}
