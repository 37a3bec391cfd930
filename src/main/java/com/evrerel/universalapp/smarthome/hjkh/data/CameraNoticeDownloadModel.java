/*
 * Serializable description of one recording to download. It carries device, source and event
 * identifiers, a download id, the recording's start and end time, a thumbnail and a section server
 * address. mInfoType starts at NOTICE_TYPE (2) and can be changed through its setter.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

public class CameraNoticeDownloadModel implements Serializable {
    public static final int NOTICE_TYPE = 2;
    private String thumbnail;
    private String deviceUid;//设备
    private String srcId;
    private String eventId;//事件唯一标识
    private String downloadid;//下载标识
    private long startTime;//录像开始时间
    private long endTime;//录像结束时间
    private int mInfoType = NOTICE_TYPE;//下载需要区分 是分享信息  还是消息中心信息
    private String sectionServer;//地址服务器

    /**
     * Static accessor for the same constant, so callers can compare getmInfoType() against it
     * without an instance.
     */
    public static int getNoticeType() {
        return NOTICE_TYPE;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    /**
     * The field is named downloadid while the accessors say DownloadId. Java serialization stores
     * the value under the field name, downloadid.
     */
    public String getDownloadId() {
        return downloadid;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEventId() {
        return eventId;
    }

    public String getSectionServer() {
        return sectionServer;
    }

    public String getSrcId() {
        return srcId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getmInfoType() {
        return mInfoType;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public void setDownloadId(String downloadId) {
        this.downloadid = downloadId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setSectionServer(String sectionServer) {
        this.sectionServer = sectionServer;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setmInfoType(int mInfoType) {
        this.mInfoType = mInfoType;
    }
}
