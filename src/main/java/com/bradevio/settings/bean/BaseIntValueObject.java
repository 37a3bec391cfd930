package com.bradevio.settings.bean;

public class BaseIntValueObject {
    private int value;
    public void setValue(int value) { this.value = value; }
    public int getValue() { return value; }
}
