/*
 * Holds one saved PTZ shortcut: an int id, a name, the PtzPositionInfo it refers to, a srcId, a
 * long createTime, a URL string, the owning account and a ptzId. All fields are private and are
 * reached only through the paired getters and setters.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import com.bradevio.clsdk.model.PtzPositionInfo;

public class PtzShortCutInfo {
    private int id;
    /**
     * name and shortCutUrl start as empty strings, so their getters return "" rather than null
     * until set. The other reference fields start null, and id and createTime start at 0.
     */
    private String name = "";

    private PtzPositionInfo ptzPositionInfo;
    private String srcId;
    private long createTime;
    private String shortCutUrl = "";
    private String account; //用户账号

    private String ptzId;


    public String getAccount() {
        return account;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPtzId() {
        return ptzId;
    }

    public PtzPositionInfo getPtzPositionInfo() {
        return ptzPositionInfo;
    }

    public String getShortCutUrl() {
        return shortCutUrl;
    }

    public String getSrcId() {
        return srcId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPtzId(String ptzId) {
        this.ptzId = ptzId;
    }

    public void setPtzPositionInfo(PtzPositionInfo ptzPositionInfo) {
        this.ptzPositionInfo = ptzPositionInfo;
    }

    public void setShortCutUrl(String shortCutUrl) {
        this.shortCutUrl = shortCutUrl;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }
}
