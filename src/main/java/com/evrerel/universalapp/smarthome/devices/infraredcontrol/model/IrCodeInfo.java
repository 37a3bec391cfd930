package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;
import java.util.List;

/**
 * An IR code set of one remote model: its id, the product id of the blaster it was made for, its
 * keys, every function the remote has and, for air conditioners, its state ranges.
 */
public class IrCodeInfo implements Serializable {
    private String ircodeid;
    private String pid;
    private List<Ircode> ircode;
    private List<String> allfunction;
    private AcStateEntity acstate;

    public String getIrcodeid() {
        return ircodeid;
    }

    public void setIrcodeid(String ircodeid) {
        this.ircodeid = ircodeid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public List<Ircode> getIrcode() {
        return ircode;
    }

    public void setIrcode(List<Ircode> ircode) {
        this.ircode = ircode;
    }

    public List<String> getAllfunction() {
        return allfunction;
    }

    public void setAllfunction(List<String> allfunction) {
        this.allfunction = allfunction;
    }

    public AcStateEntity getAcstate() {
        return acstate;
    }

    public void setAcstate(AcStateEntity acstate) {
        this.acstate = acstate;
    }
}
