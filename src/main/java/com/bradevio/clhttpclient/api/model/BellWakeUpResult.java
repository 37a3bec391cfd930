package com.bradevio.clhttpclient.api.model;

public class BellWakeUpResult {
    private Object failmsg;
    private int failflag;
    public int getFailflag() { return failflag; }
    public Object getFailmsg() { return failmsg; }
}
