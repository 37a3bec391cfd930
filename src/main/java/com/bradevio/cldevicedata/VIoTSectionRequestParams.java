package com.bradevio.cldevicedata;

import org.json.JSONObject;

/**
 * Section request values on top of the shared fields. gbFlag, shareId, timeSection and extra all
 * start as null.
 */
public class VIoTSectionRequestParams extends VIoTGeneralRequestParams {
    private String gbFlag;
    private String shareId;

    private CLXTimeSection timeSection;
    private int channelId;
    private int pageSize;
    /**
     * Null until setExtra is called, so readers must check it before use.
     */
    private JSONObject extra;


    /**
     * 参数 ChannelId
     * PageSize
     */
    public VIoTSectionRequestParams() {
        // Defaults are channelId 2 and pageSize 20000. Both apply unless a setter overrides them.
        this.channelId = 2;
        this.pageSize = 20000;
    }

    /**
     * 获取 参数 ChannelId
     *
     * @return Value of 参数 ChannelId
     */
    public int getChannelId() {
        return channelId;
    }

    /**
     * 获取 扩展参数
     */
    public JSONObject getExtra() {
        return extra;
    }

    /**
     * 获取 参数 GbFlag
     *
     * @return Value of 参数 GbFlag
     */
    public String getGbFlag() {
        return gbFlag;
    }

    /**
     * 获取 参数 PageSize
     *
     * @return Value of 参数 PageSize
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * 获取 参数 ShareId
     *
     * @return Value of 参数 ShareId
     */
    public String getShareId() {
        return shareId;
    }

    /**
     * 获取 参数 TimeSection
     *
     * @return Value of 参数 TimeSection
     */
    public CLXTimeSection getTimeSection() {
        return timeSection;
    }

    /**
     * 设置 参数 ChannelId
     *
     * @param channelId 参数 ChannelId
     */
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * 设置 扩展参数
     */
    public void setExtra(JSONObject extra) {
        // Stores the caller's JSONObject reference rather than a copy made here.
        this.extra = extra;
    }

    /**
     * 设置 参数 GbFlag
     *
     * @param gbFlag 参数 GbFlag
     */
    public void setGbFlag(String gbFlag) {
        this.gbFlag = gbFlag;
    }

    /**
     * 设置 参数 PageSize
     *
     * @param pageSize 参数 PageSize
     */
    public void setPageSize(int pageSize) {
        // Any int is accepted, including 0. No upper bound is applied here.
        this.pageSize = pageSize;
    }

    /**
     * 设置 参数 ShareId
     *
     * @param shareId 参数 ShareId
     */
    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    /**
     * 设置 参数 TimeSection
     *
     * @param timeSection 参数 TimeSection
     */
    public void setTimeSection(CLXTimeSection timeSection) {
        this.timeSection = timeSection;
    }
}
