package com.bradevio.settings.bean;

public class MotionTrackBackTime extends com.bradevio.settings.bean.BaseIntValueObject {
    private String support;
    public String getSupport() { return support; }
}
