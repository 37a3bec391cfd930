package com.bradevio.v4.http.api.model;

public class VIoTShareDeviceParams {
    private long toUserMobile;
    private long shareType;
    private com.bradevio.v4.http.api.model.VIoTShareDeviceParams.Permission permission;
    private long nickname;
    private String longitude;
    private String latitude;
    private long fromUid;
    private String fromMobile;
    private long deviceId;
    private long branchId;
    public long getBranchId() { return branchId; }
    public long getDeviceId() { return deviceId; }
    public String getFromMobile() { return fromMobile; }
    public long getFromUid() { return fromUid; }
    public String getLatitude() { return latitude; }
    public String getLongitude() { return longitude; }
    public long getNickname() { return nickname; }
    public com.bradevio.v4.http.api.model.VIoTShareDeviceParams.Permission getPermission() { return permission; }
    public long getShareType() { return shareType; }
    public long getToUserMobile() { return toUserMobile; }

    public static class Permission {
        private long privView;
        private String allowPtz;
        private String alarmPush;
        public String getAlarmPush() { return alarmPush; }
        public String getAllowPtz() { return allowPtz; }
        public long getPrivView() { return privView; }
    }
}
