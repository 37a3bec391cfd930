package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.model.HyRouter;
import java.util.List;

/**
 * Answer to the router list query.
 */
public class SmWrapperHyRouterRspEntity extends SmBaseEntity {

    private List<HyRouter> devices;

    public List<HyRouter> getDevices() {
        return devices;
    }

    public void setDevices(List<HyRouter> devices) {
        this.devices = devices;
    }
}
