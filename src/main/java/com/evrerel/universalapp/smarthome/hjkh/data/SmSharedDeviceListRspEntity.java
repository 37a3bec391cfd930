package com.evrerel.universalapp.smarthome.hjkh.data;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import java.util.List;

/**
 * The smart-home devices shared with the user.
 */
public class SmSharedDeviceListRspEntity extends SmBaseEntity {
    private List<SmSharedDeviceEntity> beShareList;

    public List<SmSharedDeviceEntity> getBeShareList() {
        return beShareList;
    }

    public void setBeShareList(List<SmSharedDeviceEntity> beShareList) {
        this.beShareList = beShareList;
    }
}
