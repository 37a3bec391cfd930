package com.bradevio.settings.bean;

public class AntiFlicker extends com.bradevio.settings.bean.BaseIntValueObject {
    private String support;
    public String getSupport() { return support; }
}
