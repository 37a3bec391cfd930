package com.bradevio.settings.bean;

public class ScheduleValues {
    private java.util.List<com.bradevio.settings.bean.ScheduleValue> values;
    public java.util.List<com.bradevio.settings.bean.ScheduleValue> getValues() { return values; }
    public void setValues(java.util.List<com.bradevio.settings.bean.ScheduleValue> values) { this.values = values; }
}
