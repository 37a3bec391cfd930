package com.bradevio.clhttpclient.api.model;

/** The stores (organization branches) devices are shared to: one entry per device. */
public class ShareOrgBranch {
    private java.util.List<Branch> data;
    public java.util.List<Branch> getData() { return data; }

    /** A device and the stores it is shared to. */
    public static class Branch {
        private String deviceId;
        private java.util.List<StoreShareInfo> shareInfo;
        public String getDeviceId() { return deviceId; }
        public java.util.List<StoreShareInfo> getShareInfo() { return shareInfo; }
    }

    /** One store a device is shared to. */
    public static class StoreShareInfo {
        private String storeId;
        private String storeName;
        public String getStoreId() { return storeId; }
        public String getStoreName() { return storeName; }
    }
}
