package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;
import java.util.List;

/**
 * The brands of one appliance type: the hot brands first, then all brands.
 */
public class BrandList implements Serializable {
    private List<Brand> hotList;
    private List<Brand> brandList;

    public List<Brand> getHotList() {
        return hotList;
    }

    public void setHotList(List<Brand> hotList) {
        this.hotList = hotList;
    }

    public List<Brand> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<Brand> brandList) {
        this.brandList = brandList;
    }
}
