package com.evrerel.universalapp.smarthome.control.healthdevice.model;

/**
 * One row of a health device's history list: its item type (the presenter's numbering: 0 the
 * bind-device row, 2 a day header holding its timestamp, 3 and up a measurement holding its
 * DeviceHistoryInfo) and the object the row shows. Two wrappers are equal when both agree.
 */
public class DeviceHistoryListItemWrapper {

    private final Object object;
    private final int itemType;

    public DeviceHistoryListItemWrapper(Object object, int itemType) {
        this.object = object;
        this.itemType = itemType;
    }

    public Object getObject() {
        return object;
    }

    public int getItemType() {
        return itemType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceHistoryListItemWrapper)) {
            return false;
        }
        DeviceHistoryListItemWrapper other = (DeviceHistoryListItemWrapper) o;
        return itemType == other.itemType
                && (object == null ? other.object == null : object.equals(other.object));
    }

    @Override
    public int hashCode() {
        return 31 * itemType + (object == null ? 0 : object.hashCode());
    }
}
