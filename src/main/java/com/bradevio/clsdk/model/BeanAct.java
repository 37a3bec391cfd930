package com.bradevio.clsdk.model;

/** One step of a camera's deterrent routine: its type (tp), duration (tm) and, for type 2, mode (md). */
public class BeanAct {
    private int tp;
    private int tm;
    private int md;
    public int getMd() { return md; }
    public int getTm() { return tm; }
    public int getTp() { return tp; }
}
