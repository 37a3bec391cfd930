package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * The days of a month that have cloud video (one flag per day).
 */
public class CloudEnableDateResult extends InnerBaseResult {
    private int[] data;

    public int[] getData() {
        return data;
    }

    public void setData(int[] data) {
        this.data = data;
    }
}
