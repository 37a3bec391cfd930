package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * The state of a camera's firmware upgrade.
 */
public class FirmWareUpdateResult extends YooCamBaseResult {
    private FirmWareUpdate data;

    public FirmWareUpdate getData() {
        return data;
    }

    public void setData(FirmWareUpdate data) {
        this.data = data;
    }
}
