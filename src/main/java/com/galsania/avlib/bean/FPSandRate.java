package com.galsania.avlib.bean;

public class FPSandRate {
    private float realFPS;
    private float realAudioBitRate;
    public void setRealAudioBitRate(float realAudioBitRate) { this.realAudioBitRate = realAudioBitRate; }
    public void setRealFPS(float realFPS) { this.realFPS = realFPS; }
}
