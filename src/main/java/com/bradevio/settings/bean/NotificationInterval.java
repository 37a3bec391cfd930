package com.bradevio.settings.bean;

public class NotificationInterval extends com.bradevio.settings.bean.BaseIntValueObject {
    private String support;
    public String getSupport() { return support; }
}
