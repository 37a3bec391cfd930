package com.bradevio.settings.bean;

public class SoundSensitivity extends com.bradevio.settings.bean.BaseIntValueObject {
    private String support;
    public String getSupport() { return support; }
}
