package com.evrerel.universalapp.devicelist.model;

/**
 * One row of the device list: the row's data (a device, a list of devices, banners, rules...)
 * and its item type, which picks the row's view holder. A coordinator row also counts its
 * sub-devices.
 */
public class DeviceListItemWrapper {

    private Object object;
    private int itemType;
    private int subDeviceNum;

    public DeviceListItemWrapper(Object object, int itemType) {
        this.object = object;
        this.itemType = itemType;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSubDeviceNum() {
        return subDeviceNum;
    }

    public void setSubDeviceNum(int subDeviceNum) {
        this.subDeviceNum = subDeviceNum;
    }
}
