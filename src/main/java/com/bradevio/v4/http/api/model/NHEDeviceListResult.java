package com.bradevio.v4.http.api.model;



/** One page of the user's devices; minDid is the cursor of the next page. */
public class NHEDeviceListResult {
    private BeanData data;
    private String msg;
    private int code;
    public int getCode() { return code; }
    public BeanData getData() { return data; }
    public String getMsg() { return msg; }
    public void setCode(int code) { this.code = code; }
    public void setData(BeanData data) { this.data = data; }
    public void setMsg(String msg) { this.msg = msg; }

    public static class BeanData {
        private Long minDid;
        private boolean hasMore;
        private java.util.List<DeviceList> deviceList;
        public java.util.List<DeviceList> getDeviceList() { return deviceList; }
        public Long getMinDid() { return minDid; }
        public boolean isHasMore() { return hasMore; }
        public void setDeviceList(java.util.List<DeviceList> deviceList) { this.deviceList = deviceList; }
        public void setHasMore(boolean hasMore) { this.hasMore = hasMore; }
        public void setMinDid(Long minDid) { this.minDid = minDid; }
    }

    public static class DeviceList {
        private com.google.gson.JsonElement whiteListConfig;
        private long webcamDid;
        private String supportValues;
        private Integer status;
        private String settingValues;
        private String serialNumber;
        private String productKey;
        private PackageInfo packageInfo;
        private String onlineStatus;
        private String nowRegion;
        private String modelId;
        private java.util.List<IpInfo> iplist;
        private com.google.gson.JsonElement extraMsg;
        private String deviceName;
        private String deviceId;
        private String deviceAddSource;
        private String deviceAbilities;
        private String comment;
        private long cloudDid;
        private String cameraModelId;
        private long bindTime;
        private String attributeList;
        private String aliveStatus;
        public String getAliveStatus() { return aliveStatus; }
        public String getAttributeList() { return attributeList; }
        public long getBindTime() { return bindTime; }
        public String getCameraModelId() { return cameraModelId; }
        public long getCloudDid() { return cloudDid; }
        public String getComment() { return comment; }
        public String getDeviceAbilities() { return deviceAbilities; }
        public String getDeviceAddSource() { return deviceAddSource; }
        public String getDeviceId() { return deviceId; }
        public String getDeviceName() { return deviceName; }
        /** The extra message as text: a JSON string's value, otherwise the JSON itself; null when absent. */
        public String getExtraMsg() {
            if (extraMsg == null || extraMsg.isJsonNull()) {
                return null;
            }
            return extraMsg.isJsonPrimitive() ? extraMsg.getAsString() : extraMsg.toString();
        }
        public java.util.List<IpInfo> getIplist() { return iplist; }
        public String getModelId() { return modelId; }
        public String getNowRegion() { return nowRegion; }
        public String getOnlineStatus() { return onlineStatus; }
        public PackageInfo getPackageInfo() { return packageInfo; }
        public String getProductKey() { return productKey; }
        public String getSerialNumber() { return serialNumber; }
        public String getSettingValues() { return settingValues; }
        public Integer getStatus() { return status; }
        public String getSupportValues() { return supportValues; }
        public long getWebcamDid() { return webcamDid; }
        public com.google.gson.JsonElement getWhiteListConfig() { return whiteListConfig; }
        public void setAliveStatus(String aliveStatus) { this.aliveStatus = aliveStatus; }
        public void setExtraMsg(com.google.gson.JsonElement extraMsg) { this.extraMsg = extraMsg; }
        public void setIplist(java.util.List<IpInfo> iplist) { this.iplist = iplist; }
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
