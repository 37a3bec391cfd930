package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;
import java.util.List;

/**
 * The candidate IR code sets for a brand, to be tried one by one, and the blaster they are tried
 * on.
 */
public class BroadLinkIrcodeList implements Serializable {
    private DevicePairInfo devicePairedInfo;
    private List<IrCodeInfo> ircode;

    public DevicePairInfo getDevicePairedInfo() {
        return devicePairedInfo;
    }

    public void setDevicePairedInfo(DevicePairInfo devicePairedInfo) {
        this.devicePairedInfo = devicePairedInfo;
    }

    public List<IrCodeInfo> getIrcode() {
        return ircode;
    }

    public void setIrcode(List<IrCodeInfo> ircode) {
        this.ircode = ircode;
    }
}
