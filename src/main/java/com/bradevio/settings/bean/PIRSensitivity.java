package com.bradevio.settings.bean;

public class PIRSensitivity {
    private int value;
    private String support;
    public String getSupport() { return support; }
    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
}
