package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;

/**
 * An IR code file kept on the phone: the code set id (the file name) and its path.
 */
public class AirConditionerIrCodeModel implements Serializable {
    private String ircodeid;
    private String path;

    public String getIrcodeid() {
        return ircodeid;
    }

    public void setIrcodeid(String ircodeid) {
        this.ircodeid = ircodeid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
