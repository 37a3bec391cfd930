package com.evrerel.universalapp.smarthome.hjkh.data.deviceShare;

/**
 * A row of a share list: viewType 0 is the invite buttons, 1 the list title, 2 a member.
 */
public class DeviceShareItemBase {
    public int viewType;

    public DeviceShareItemBase(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Whether the row is an organisation share; a plain row is not.
     */
    public boolean isOrganization() {
        return false;
    }
}
