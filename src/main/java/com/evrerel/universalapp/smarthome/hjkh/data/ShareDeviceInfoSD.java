package com.evrerel.universalapp.smarthome.hjkh.data;

import com.bradevio.clhttpclient.api.model.ShareDeviceInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemBase;

/**
 * A share of a vendor camera as a share list row: the share, the organisation it went to (when
 * it went to one) and whether its name is shown in full.
 */
public class ShareDeviceInfoSD extends DeviceShareItemBase {
    private ShareDeviceInfo shareDeviceInfo;
    private String organization;

    private boolean isOrganization;
    private boolean expanded;

    public ShareDeviceInfoSD(int viewType, ShareDeviceInfo shareDeviceInfo) {
        super(viewType);
        this.shareDeviceInfo = shareDeviceInfo;
    }

    @Override
    public boolean isOrganization() {
        return isOrganization;
    }

    public void setOrganization(boolean organization) {
        isOrganization = organization;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public ShareDeviceInfo getShareDeviceInfo() {
        return shareDeviceInfo;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }
}
