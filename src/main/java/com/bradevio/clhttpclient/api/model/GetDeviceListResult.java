package com.bradevio.clhttpclient.api.model;

public class GetDeviceListResult {
    private int failflag;
    private java.util.ArrayList<EsdDeviceInfo> devicelist;
    public java.util.ArrayList<EsdDeviceInfo> getDevicelist() { return devicelist; }
    public int getFailflag() { return failflag; }

    /**
     * The relay endpoints of a device's online lookup as the device list's "iplist": one entry per
     * online relay, tagged with deviceId. Null when the lookup has no online list.
     */
    public static org.json.JSONArray parse(String deviceId, com.bradevio.v4.http.api.model.NHEDeviceInfo deviceInfo) {
        if (deviceInfo == null || deviceInfo.getData() == null || deviceInfo.getData().getOnlineList() == null) {
            return null;
        }
        org.json.JSONArray array = new org.json.JSONArray();
        for (com.bradevio.v4.http.api.model.NHEDeviceInfo.OnlineList online : deviceInfo.getData().getOnlineList()) {
            if (online == null) {
                continue;
            }
            org.json.JSONObject item = new org.json.JSONObject();
            try {
                item.put("deviceid", deviceId);
                item.putOpt("relayhost", online.getRelayIp());
                item.put("relayport", String.valueOf(online.getDownloadPort()));
                item.putOpt("publicIpV6", online.getRelayIpv6());
                item.putOpt("channelname", online.getChannelName());
            } catch (org.json.JSONException e) {
                continue;
            }
            array.put(item);
        }
        return array;
    }

    public static class EsdDeviceInfo {
        private String iDVRDays;
        private String whiteListConfig;
        private String timeZone;
        private String supportValues;
        private String status;
        private String starttime;
        private String shareid;
        private String shareToOtherCount;
        private String shareStatus;
        private String settingValues;
        private String settingExtends;
        private String servicename;
        private String serviceid;
        private String serviceStatusNew;
        private String serviceStatus;
        private String serialNumber;
        private String remainingDaysToBeExpire;
        private String region;
        private String privView;
        private String privPTZ;
        private String pkgExtraMsg;
        private String onlineStatus;
        private String nvrChannelCount;
        private String nowRegion;
        private String modelId;
        private java.util.List<com.bradevio.clhttpclient.api.model.GetDeviceListResult.IpInfo> iplist;
        private String extraMsg;
        private String endtime;
        private String did;
        private String devicename;
        private String deviceid;
        private String deviceTag;
        private String deviceAddSource;
        private String deviceAbilities;
        private String createtime;
        private String comment;
        private int cloudDid;
        private String channelNo;
        private String cameraModelId;
        private com.google.gson.JsonElement attachments;
        private String aliveStatus;
        public String getAliveStatus() { return aliveStatus; }
        public com.google.gson.JsonElement getAttachments() { return attachments; }
        public String getCameraModelId() { return cameraModelId; }
        public String getChannelNo() { return channelNo; }
        public int getCloudDid() { return cloudDid; }
        public String getComment() { return comment; }
        public String getCreatetime() { return createtime; }
        public String getDeviceAbilities() { return deviceAbilities; }
        public String getDeviceAddSource() { return deviceAddSource; }
        public String getDeviceTag() { return deviceTag; }
        public String getDeviceid() { return deviceid; }
        public String getDevicename() { return devicename; }
        public String getDid() { return did; }
        public String getEndtime() { return endtime; }
        public String getExtraMsg() { return extraMsg; }
        public java.util.List<com.bradevio.clhttpclient.api.model.GetDeviceListResult.IpInfo> getIplist() { return iplist; }
        public String getModelId() { return modelId; }
        public String getNowRegion() { return nowRegion; }
        public String getNvrChannelCount() { return nvrChannelCount; }
        public String getOnlineStatus() { return onlineStatus; }
        public String getPkgExtraMsg() { return pkgExtraMsg; }
        public String getPrivPTZ() { return privPTZ; }
        public String getPrivView() { return privView; }
        public String getRegion() { return region; }
        public String getRemainingDaysToBeExpire() { return remainingDaysToBeExpire; }
        public String getSerialNumber() { return serialNumber; }
        public String getServiceStatus() { return serviceStatus; }
        public String getServiceStatusNew() { return serviceStatusNew; }
        public String getServiceid() { return serviceid; }
        public String getServicename() { return servicename; }
        public String getSettingExtends() { return settingExtends; }
        public String getSettingValues() { return settingValues; }
        public String getShareStatus() { return shareStatus; }
        public String getShareToOtherCount() { return shareToOtherCount; }
        public String getShareid() { return shareid; }
        public String getStarttime() { return starttime; }
        public String getStatus() { return status; }
        public String getSupportValues() { return supportValues; }
        public String getTimeZone() { return timeZone; }
        public String getWhiteListConfig() { return whiteListConfig; }
        public String getiDVRDays() { return iDVRDays; }
        public void setAttachments(com.google.gson.JsonElement attachments) { this.attachments = attachments; }
    }

    public static class IpInfo {
        private String relayport;
        private String relayhost;
        private String publicIpV6;
        private String channelname;
        public String getChannelname() { return channelname; }
        public String getPublicIpV6() { return publicIpV6; }
        public String getRelayhost() { return relayhost; }
        public String getRelayport() { return relayport; }
    }
}
