package com.bradevio.settings.bean;

public class CruisePoint {
    private String support;
    private String pst;
    private com.bradevio.settings.bean.Points points;
    public com.bradevio.settings.bean.Points getPoints() { return points; }
    public String getPst() { return pst; }
    public String getSupport() { return support; }
    public void setPoints(com.bradevio.settings.bean.Points points) { this.points = points; }
    public void setPst(String pst) { this.pst = pst; }
}
