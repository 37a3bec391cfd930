package com.bradevio.settings.bean;

public class NightVision extends com.bradevio.settings.bean.BaseStringValueObject {
    private String support;
    public String getSupport() { return support; }
}
