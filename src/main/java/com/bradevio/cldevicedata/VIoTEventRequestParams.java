package com.bradevio.cldevicedata;

public class VIoTEventRequestParams {
    private Object filterResult;
    private com.bradevio.cldevicedata.CLXTimeSection timeSection;
    private Object shareId;
    private Object personRelation;
    private Object personIds;
    private Object personIdArray;
    private int pageSize;
    private Object packageType;
    private Object gbFlag;
    private Object faceType;
    private Object extra;
    private Object eventType;
    private String deviceId;
    private Object cloudDid;
    private Object channelId;
    public Object getChannelId() { return channelId; }
    public Object getCloudDid() { return cloudDid; }
    public String getDeviceId() { return deviceId; }
    public Object getEventType() { return eventType; }
    public Object getExtra() { return extra; }
    public Object getFaceType() { return faceType; }
    public Object getGbFlag() { return gbFlag; }
    public Object getPackageType() { return packageType; }
    public int getPageSize() { return pageSize; }
    public Object getPersonIdArray() { return personIdArray; }
    public Object getPersonIds() { return personIds; }
    public Object getPersonRelation() { return personRelation; }
    public Object getShareId() { return shareId; }
    public com.bradevio.cldevicedata.CLXTimeSection getTimeSection() { return timeSection; }
    public Object isFilterResult() { return filterResult; }
    public void setExtra(org.json.JSONObject extra) { this.extra = extra; }
}
