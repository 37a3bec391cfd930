package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.model.HyRouterType;
import java.util.List;

/**
 * Answer to the router type query: whether the catalogue changed since the given time, the types and the new time.
 */
public class SmWrapperHyRouterTypesRspEntity extends SmBaseEntity {

    private boolean updated;
    private List<HyRouterType> apDeviceTypes;
    private long lastUpdateTime;

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public List<HyRouterType> getApDeviceTypes() {
        return apDeviceTypes;
    }

    public void setApDeviceTypes(List<HyRouterType> apDeviceTypes) {
        this.apDeviceTypes = apDeviceTypes;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
