/*
 * One preset as three public strings, ptzId, ptzName and ptzUrl, which the accessors also read and
 * write; PtzPositionListEntity collects these.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class PtzPositionEntity {
    public String ptzId;
    public String ptzName;
    public String ptzUrl;

    public String getPtzId() {
        return ptzId;
    }
    public String getPtzName() {
        return ptzName;
    }

    public String getPtzUrl() {
        return ptzUrl;
    }

    public void setPtzId(String ptzId) {
        this.ptzId = ptzId;
    }

    public void setPtzName(String ptzName) {
        this.ptzName = ptzName;
    }

    public void setPtzUrl(String ptzUrl) {
        this.ptzUrl = ptzUrl;
    }

}
