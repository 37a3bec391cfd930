package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.Map;

/**
 * The cloud intercom line of a device: data holds "phone".
 */
public class CloudTalkResult extends YooCamBaseResult {
    private Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
