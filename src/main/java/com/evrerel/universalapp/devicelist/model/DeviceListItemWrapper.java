package com.evrerel.universalapp.devicelist.model;

/**
 * One row of the device list: the row's data (a device, a list of devices, banners, rules...)
 * and its item type, which picks the row's view holder.
 */
public class DeviceListItemWrapper {

    private final Object object;
    private final int itemType;

    public DeviceListItemWrapper(Object object, int itemType) {
        this.object = object;
        this.itemType = itemType;
    }

    public Object getObject() {
        return object;
    }

    public int getItemType() {
        return itemType;
    }
}
