package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

/**
 * The cloud video parts of a day.
 */
public class CloudPlaybackResult extends YooCamBaseResult {
    private List<CloudVideoTimeEntity> data;

    public List<CloudVideoTimeEntity> getData() {
        return data;
    }

    public void setData(List<CloudVideoTimeEntity> data) {
        this.data = data;
    }
}
