package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * The TF card of a camera: state as the vendor reports it.
 */
public class TfCardStatusResult implements Serializable {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
