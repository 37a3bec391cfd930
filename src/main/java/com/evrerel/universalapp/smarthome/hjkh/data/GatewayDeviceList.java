package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;
import java.util.List;

/**
 * The devices behind a gateway.
 */
public class GatewayDeviceList implements Serializable {
    private List<GatewayDevice> device_list;

    public List<GatewayDevice> getDevice_list() {
        return device_list;
    }

    public void setDevice_list(List<GatewayDevice> device_list) {
        this.device_list = device_list;
    }
}
