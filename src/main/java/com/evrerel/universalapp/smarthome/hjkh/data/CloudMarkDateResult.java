package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * The time stamps of the days that have cloud video marks.
 */
public class CloudMarkDateResult extends InnerBaseResult {
    private long[] data;

    public long[] getData() {
        return data;
    }

    public void setData(long[] data) {
        this.data = data;
    }
}
