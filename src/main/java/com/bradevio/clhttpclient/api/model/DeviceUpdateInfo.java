package com.bradevio.clhttpclient.api.model;

import java.util.List;

/** A firmware update waiting for one device: where to get it, its version and checksum. */
public class DeviceUpdateInfo {
    private String updateUrl;
    private UpdateType updateType;
    private String srcId;
    private int serviceType;
    private String newServiceVersion;
    private String deviceDesc;
    private List<ServiceVersion> currentServiceVersionList;
    private String checksum;
    public String getChecksum() { return checksum; }
    public List<ServiceVersion> getCurrentServiceVersionList() { return currentServiceVersionList; }
    public String getDeviceDesc() { return deviceDesc; }
    public String getNewServiceVersion() { return newServiceVersion; }
    public int getServiceType() { return serviceType; }
    public String getSrcId() { return srcId; }
    public UpdateType getUpdateType() { return updateType; }
    public String getUpdateUrl() { return updateUrl; }

    /** Whether the update may wait (Normal) or must be installed (ForceUpdate). */
    public enum UpdateType {
        Unknown, Normal, ForceUpdate
    }

    /** The version a device's service (firmware, embedded app) runs now. */
    public static class ServiceVersion {
        public int serviceType;
        public String serviceVersion;
    }
}
