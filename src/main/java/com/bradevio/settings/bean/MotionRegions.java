package com.bradevio.settings.bean;

public class MotionRegions {
    private java.util.List<com.bradevio.settings.bean.MotionRegionValue> value;
    private String support;
    public String getSupport() { return support; }
    public java.util.List<com.bradevio.settings.bean.MotionRegionValue> getValue() { return value; }
    public void setValue(java.util.List<com.bradevio.settings.bean.MotionRegionValue> value) { this.value = value; }
}
