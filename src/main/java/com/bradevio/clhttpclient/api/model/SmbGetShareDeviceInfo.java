package com.bradevio.clhttpclient.api.model;

public class SmbGetShareDeviceInfo {
    private java.util.List<DeviceData> data;
    public java.util.List<DeviceData> getData() { return data; }
    public void setData(java.util.List<DeviceData> data) { this.data = data; }

    public static class DeviceData {
        private String serialNumber;
        private String onlineStatus;
        private int hasService;
        private String deviceType;
        private String deviceStatus;
        private String deviceName;
        private String deviceId;
        private String comment;
        public String getComment() { return comment; }
        public String getDeviceId() { return deviceId; }
        public String getDeviceName() { return deviceName; }
        public String getDeviceStatus() { return deviceStatus; }
        public String getDeviceType() { return deviceType; }
        public int getHasService() { return hasService; }
        public String getOnlineStatus() { return onlineStatus; }
        public String getSerialNumber() { return serialNumber; }
    }
}
