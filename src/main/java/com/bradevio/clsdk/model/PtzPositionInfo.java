package com.bradevio.clsdk.model;

public class PtzPositionInfo {
    private Object tilt;
    private Object pan;
    private Object id;
    public Object getId() { return id; }
    public Object getPan() { return pan; }
    public Object getTilt() { return tilt; }
    public void setPan(int pan) { this.pan = pan; }
    public void setTilt(int tilt) { this.tilt = tilt; }
}
