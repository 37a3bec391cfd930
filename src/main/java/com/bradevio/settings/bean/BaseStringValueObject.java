package com.bradevio.settings.bean;

public class BaseStringValueObject {
    private String value;
    public void setValue(String value) { this.value = value; }
    public String getValue() { return value; }
}
