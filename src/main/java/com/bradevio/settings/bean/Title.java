package com.bradevio.settings.bean;

public class Title extends com.bradevio.settings.bean.BaseStringValueObject {
    private String value;
    private String support;
    public String getSupport() { return support; }
    public String getValue() { return value; }
}
