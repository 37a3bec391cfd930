package com.evrerel.universalapp.smarthome.hjkh.data;

import com.evrerel.universalapp.smarthome.control.sharemanager.model.ShareDeviceBatchInfo;
import java.io.Serializable;

/**
 * An organisation a camera is shared with, and what was shared.
 */
public class ShareOrganization implements Serializable {
    private String storeId;
    private String storeName;
    private ShareDeviceBatchInfo shareInfo;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public ShareDeviceBatchInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareDeviceBatchInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}
