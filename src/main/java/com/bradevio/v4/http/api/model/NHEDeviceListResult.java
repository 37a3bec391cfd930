package com.bradevio.v4.http.api.model;

public class NHEDeviceListResult {
    private com.bradevio.v4.http.api.model.NHEDeviceListResult.BeanData data;
    private Object msg;
    private Object code;
    public Object getCode() { return code; }
    public void getData() {}
    public Object getMsg() { return msg; }
    public void setCode(Object code) { this.code = code; }
    public void setData(com.bradevio.v4.http.api.model.NHEDeviceListResult.BeanData data) { this.data = data; }
    public void setMsg(Object msg) { this.msg = msg; }

    public static class BeanData {
        private Object minDid;
        private Object hasMore;
        private java.util.List<com.bradevio.v4.http.api.model.NHEDeviceListResult.DeviceList> deviceList;
        public void setDeviceList(java.util.List<com.bradevio.v4.http.api.model.NHEDeviceListResult.DeviceList> deviceList) { this.deviceList = deviceList; }
        public void setHasMore(Object hasMore) { this.hasMore = hasMore; }
        public void setMinDid(Object minDid) { this.minDid = minDid; }
    }

    public static class DeviceList {
        private Object whiteListConfig;
        private boolean webcamDid;
        private String supportValues;
        private int status;
        private String settingValues;
        private String serialNumber;
        private String productKey;
        private com.bradevio.v4.http.api.model.NHEDeviceListResult.PackageInfo packageInfo;
        private String onlineStatus;
        private String nowRegion;
        private String modelId;
        private java.util.List<com.bradevio.v4.http.api.model.NHEDeviceListResult.IpInfo> iplist;
        private String extraMsg;
        private Object deviceName;
        private String deviceId;
        private String deviceAddSource;
        private String deviceAbilities;
        private String comment;
        private Object cloudDid;
        private String cameraModelId;
        private boolean bindTime;
        private String attributeList;
        private String aliveStatus;
        public String getAliveStatus() { return aliveStatus; }
        public String getAttributeList() { return attributeList; }
        public boolean getBindTime() { return bindTime; }
        public String getCameraModelId() { return cameraModelId; }
        public Object getCloudDid() { return cloudDid; }
        public String getComment() { return comment; }
        public String getDeviceAbilities() { return deviceAbilities; }
        public String getDeviceAddSource() { return deviceAddSource; }
        public String getDeviceId() { return deviceId; }
        public Object getDeviceName() { return deviceName; }
        public String getExtraMsg() { return extraMsg; }
        public java.util.List<com.bradevio.v4.http.api.model.NHEDeviceListResult.IpInfo> getIplist() { return iplist; }
        public String getModelId() { return modelId; }
        public String getNowRegion() { return nowRegion; }
        public String getOnlineStatus() { return onlineStatus; }
        public com.bradevio.v4.http.api.model.NHEDeviceListResult.PackageInfo getPackageInfo() { return packageInfo; }
        public String getProductKey() { return productKey; }
        public String getSerialNumber() { return serialNumber; }
        public String getSettingValues() { return settingValues; }
        public int getStatus() { return status; }
        public String getSupportValues() { return supportValues; }
        public boolean getWebcamDid() { return webcamDid; }
        public Object getWhiteListConfig() { return whiteListConfig; }
        public void setAliveStatus(String aliveStatus) { this.aliveStatus = aliveStatus; }
        public void setExtraMsg(String extraMsg) { this.extraMsg = extraMsg; }
        public void setIplist(java.util.List<com.bradevio.v4.http.api.model.NHEDeviceListResult.IpInfo> iplist) { this.iplist = iplist; }
        public void setOnlineStatus(String onlineStatus) { this.onlineStatus = onlineStatus; }
    }

    public static class IpInfo {
        private String deviceid;
        private String relayport;
        private String relayhost;
        private String publicIpV6;
        private String channelname;
        public String getChannelname() { return channelname; }
        public String getPublicIpV6() { return publicIpV6; }
        public String getRelayhost() { return relayhost; }
        public String getRelayport() { return relayport; }
        public void setChannelname(String channelname) { this.channelname = channelname; }
        public void setDeviceid(String deviceid) { this.deviceid = deviceid; }
        public void setPublicIpV6(String publicIpV6) { this.publicIpV6 = publicIpV6; }
        public void setRelayhost(String relayhost) { this.relayhost = relayhost; }
        public void setRelayport(String relayport) { this.relayport = relayport; }
    }

    public static class PackageInfo {
        private String status;
        private String startTime;
        private String serviceName;
        private String serviceId;
        private String extraMsg;
        private String endTime;
        private String dvrdays;
        public String getDvrdays() { return dvrdays; }
        public String getEndTime() { return endTime; }
        public String getExtraMsg() { return extraMsg; }
        public String getServiceId() { return serviceId; }
        public String getServiceName() { return serviceName; }
        public String getStartTime() { return startTime; }
        public String getStatus() { return status; }
    }
}
