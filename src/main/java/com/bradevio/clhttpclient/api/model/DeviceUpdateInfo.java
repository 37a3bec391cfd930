package com.bradevio.clhttpclient.api.model;

public class DeviceUpdateInfo {
    private String updateUrl;
    private Object updateType;
    private Object srcId;
    private Object serviceType;
    private String newServiceVersion;
    private String deviceDesc;
    private java.util.List<Object> currentServiceVersionList;
    private Object checksum;
    public Object getChecksum() { return checksum; }
    public java.util.List<Object> getCurrentServiceVersionList() { return currentServiceVersionList; }
    public String getDeviceDesc() { return deviceDesc; }
    public String getNewServiceVersion() { return newServiceVersion; }
    public Object getServiceType() { return serviceType; }
    public Object getSrcId() { return srcId; }
    public Object getUpdateType() { return updateType; }
    public String getUpdateUrl() { return updateUrl; }

    public static class UpdateType {

        public static class Unknown {
        }
    }
}
