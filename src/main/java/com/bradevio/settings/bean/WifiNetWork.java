package com.bradevio.settings.bean;

public class WifiNetWork extends com.bradevio.settings.bean.BaseStringValueObject {
    private String support;
    public String getSupport() { return support; }
}
