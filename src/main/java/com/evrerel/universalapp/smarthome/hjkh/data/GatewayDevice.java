package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * A device behind a gateway.
 */
public class GatewayDevice implements Serializable {
    private String device_id;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
