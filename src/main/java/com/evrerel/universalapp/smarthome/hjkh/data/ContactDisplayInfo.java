package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * A contact of the phone book with its share state.
 */
public class ContactDisplayInfo {
    private ContactBaseInfo baseInfo;
    private boolean selected;
    private boolean shared;

    public ContactBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(ContactBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }
}
