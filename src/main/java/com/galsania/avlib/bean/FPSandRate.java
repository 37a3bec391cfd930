package com.galsania.avlib.bean;

public class FPSandRate {
    private float realFPS;
    private float realVideoBitRate;
    private float realAudioBitRate;
    public void setRealVideoBitRate(float realVideoBitRate) { this.realVideoBitRate = realVideoBitRate; }
    public void setRealAudioBitRate(float realAudioBitRate) { this.realAudioBitRate = realAudioBitRate; }
    public void setRealFPS(float realFPS) { this.realFPS = realFPS; }
}
