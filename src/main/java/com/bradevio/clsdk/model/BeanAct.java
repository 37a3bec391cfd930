package com.bradevio.clsdk.model;

public class BeanAct {
    private Object tp;
    private Object tm;
    private Object md;
    public Object getMd() { return md; }
    public Object getTm() { return tm; }
    public Object getTp() { return tp; }
}
