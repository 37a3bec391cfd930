package com.bradevio.cldevicedata;

public class VIoTEventRequestParams {
    private boolean filterResult;
    private com.bradevio.cldevicedata.CLXTimeSection timeSection;
    private String shareId;
    private String personRelation;
    private String personIds;
    private org.json.JSONArray personIdArray;
    private int pageSize;
    private String packageType;
    private String gbFlag;
    private String faceType;
    private org.json.JSONObject extra;
    private String eventType;
    private String deviceId;
    private int cloudDid;
    private int channelId;
    public int getChannelId() { return channelId; }
    public int getCloudDid() { return cloudDid; }
    public String getDeviceId() { return deviceId; }
    public String getEventType() { return eventType; }
    public org.json.JSONObject getExtra() { return extra; }
    public String getFaceType() { return faceType; }
    public String getGbFlag() { return gbFlag; }
    public String getPackageType() { return packageType; }
    public int getPageSize() { return pageSize; }
    public org.json.JSONArray getPersonIdArray() { return personIdArray; }
    public String getPersonIds() { return personIds; }
    public String getPersonRelation() { return personRelation; }
    public String getShareId() { return shareId; }
    public com.bradevio.cldevicedata.CLXTimeSection getTimeSection() { return timeSection; }
    public boolean isFilterResult() { return filterResult; }
    public void setExtra(org.json.JSONObject extra) { this.extra = extra; }
    public void setFilterResult(boolean filterResult) { this.filterResult = filterResult; }
    public void setTimeSection(com.bradevio.cldevicedata.CLXTimeSection timeSection) { this.timeSection = timeSection; }
    public void setShareId(String shareId) { this.shareId = shareId; }
    public void setPersonRelation(String personRelation) { this.personRelation = personRelation; }
    public void setPersonIds(String personIds) { this.personIds = personIds; }
    public void setPersonIdArray(org.json.JSONArray personIdArray) { this.personIdArray = personIdArray; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public void setPackageType(String packageType) { this.packageType = packageType; }
    public void setGbFlag(String gbFlag) { this.gbFlag = gbFlag; }
    public void setFaceType(String faceType) { this.faceType = faceType; }
    public void setEventType(String eventType) { this.eventType = eventType; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public void setCloudDid(int cloudDid) { this.cloudDid = cloudDid; }
    public void setChannelId(int channelId) { this.channelId = channelId; }
}
