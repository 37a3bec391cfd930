package com.bradevio.settings.bean;

public class CameraImageRotate extends com.bradevio.settings.bean.BaseIntValueObject {
    private Integer value;
    private String support;
    public String getSupport() { return support; }
    public Integer getValue() { return value; }
}
