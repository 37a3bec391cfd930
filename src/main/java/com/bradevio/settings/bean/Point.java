package com.bradevio.settings.bean;

public class Point {
    private long tilt;
    private long pan;
    private long id;
    public long getId() { return id; }
    public long getPan() { return pan; }
    public long getTilt() { return tilt; }
    public void setId(int id) { this.id = id; }
    public void setPan(int pan) { this.pan = pan; }
    public void setTilt(int tilt) { this.tilt = tilt; }
}
