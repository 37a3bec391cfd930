package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * The firmware a camera may be upgraded to.
 */
public class FirmWareResult extends YooCamBaseResult {
    private FirmWare data;

    public FirmWare getData() {
        return data;
    }

    public void setData(FirmWare data) {
        this.data = data;
    }
}
