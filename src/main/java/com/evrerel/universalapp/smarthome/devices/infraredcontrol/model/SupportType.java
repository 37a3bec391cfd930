package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;
import java.util.List;

/**
 * The appliance types that IR remotes are offered for.
 */
public class SupportType implements Serializable {
    private List<DevType> typeList;

    public List<DevType> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<DevType> typeList) {
        this.typeList = typeList;
    }
}
