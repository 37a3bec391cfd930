package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;

/**
 * The answer of the IR code download: the code set asked for.
 */
public class IrcodeDownload implements Serializable {
    private IrCodeInfo ircodeinfo;

    public IrCodeInfo getIrcodeinfo() {
        return ircodeinfo;
    }

    public void setIrcodeinfo(IrCodeInfo ircodeinfo) {
        this.ircodeinfo = ircodeinfo;
    }
}
