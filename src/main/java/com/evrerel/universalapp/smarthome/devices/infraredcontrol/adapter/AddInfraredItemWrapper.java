package com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter;

/**
 * A row of the brand list: a section title (type 0, a String), a hot brand (type 1) or a listed
 * brand (type 2, both a Brand).
 */
public class AddInfraredItemWrapper {
    private Object object;
    private int itemType;

    public AddInfraredItemWrapper(Object object, int itemType) {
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
