package com.bradevio.settings.bean;

public class PeopleDetectionNotify {
    private String value;
    private String support;
    public String getSupport() { return support; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
