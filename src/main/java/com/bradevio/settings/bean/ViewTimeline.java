package com.bradevio.settings.bean;

public class ViewTimeline extends com.bradevio.settings.bean.BaseIntValueObject {
    private String support;
    public String getSupport() { return support; }
}
