package com.bradevio.cldevicedata;

/**
 * Recent-event query values. The strings stay null and eventNum stays 0 until set.
 */
public class VIoTRecentEventParams {
    /**
     * channelId is a String here, while VIoTSectionRequestParams holds it as an int.
     */
    private String channelId;

    private String deviceIds;

    private int eventNum;

    private String eventType;

    /**
     * 获取 参数 ChannelId
     *
     * @return Value of 参数 ChannelId
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 获取 参数 多个设备ID用逗号分隔
     *
     * @return Value of 参数 多个设备ID用逗号分隔
     */
    public String getDeviceIds() {
        return deviceIds;
    }

    /**
     * 获取 参数 EventNum
     *
     * @return Value of 参数 EventNum
     */
    public int getEventNum() {
        return eventNum;
    }

    /**
     * 获取 参数 EventType
     *
     * @return Value of 参数 EventType
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * 设置 参数 ChannelId
     *
     * @param channelId 参数 ChannelId
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * 设置 参数 多个设备ID用逗号分隔
     *
     * @param deviceIds 参数 多个设备ID用逗号分隔
     */
    public void setDeviceIds(String deviceIds) {
        // Stored as one string, such as "id1,id2". Nothing here splits it, trims it or removes
        // duplicates.
        this.deviceIds = deviceIds;
    }

    /**
     * 设置 参数 EventNum
     *
     * @param eventNum 参数 EventNum
     */
    public void setEventNum(int eventNum) {
        this.eventNum = eventNum;
    }

    /**
     * 设置 参数 EventType
     *
     * @param eventType 参数 EventType
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
