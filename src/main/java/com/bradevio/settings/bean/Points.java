package com.bradevio.settings.bean;

public class Points {
    private java.util.List<com.bradevio.settings.bean.Point> point;
    public java.util.List<com.bradevio.settings.bean.Point> getPoint() { return point; }
    public void setPoint(java.util.List<com.bradevio.settings.bean.Point> point) { this.point = point; }
}
