package com.galsania.avlib.bean;

public class FpsBean {
    private int orginFps;
    private int currentFps;
    public void setCurrentFps(int currentFps) { this.currentFps = currentFps; }
    public void setOrginFps(int orginFps) { this.orginFps = orginFps; }
}
