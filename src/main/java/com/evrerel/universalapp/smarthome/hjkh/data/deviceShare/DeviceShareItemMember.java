package com.evrerel.universalapp.smarthome.hjkh.data.deviceShare;

import com.evrerel.universalapp.smarthome.hjkh.data.SharedMemberModel;

/**
 * A member row of a share list.
 */
public class DeviceShareItemMember extends DeviceShareItemBase {
    private SharedMemberModel sharedMemberModel;

    public DeviceShareItemMember(SharedMemberModel sharedMemberModel) {
        super(2);
        this.sharedMemberModel = sharedMemberModel;
    }

    public SharedMemberModel getSharedMemberModel() {
        return sharedMemberModel;
    }
}
