package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;

/**
 * One value of an enum property, with its text; compareType "keep" asks for a duration.
 */
public class ValueBeanSp implements Serializable {
    private String value;
    private String desc;
    private String compareType;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCompareType() {
        return compareType;
    }

    public void setCompareType(String compareType) {
        this.compareType = compareType;
    }
}
