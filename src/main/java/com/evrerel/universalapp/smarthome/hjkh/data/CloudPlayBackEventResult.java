package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

/**
 * The events of a day of cloud video.
 */
public class CloudPlayBackEventResult extends YooCamBaseResult {
    private List<CloudVideoTimeEntity> data;

    public List<CloudVideoTimeEntity> getData() {
        return data;
    }

    public void setData(List<CloudVideoTimeEntity> data) {
        this.data = data;
    }
}
