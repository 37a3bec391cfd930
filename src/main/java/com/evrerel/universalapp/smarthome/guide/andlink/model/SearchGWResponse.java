/*
 * Holds a parsed gateway search reply: an acknowledgement, the Andlink version string and the
 * gateway as a CGW object. Only the gateway field carries an explicit JSON name, "CGW". The other
 * two fields use fastjson's default property names, and the no-arg constructor and setters let
 * fastjson fill the object.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.evrerel.universalapp.smarthome.model.CGW;

public class SearchGWResponse {
    private String searchAck;
    private String andlinkVersion;
    @JSONField(name = "CGW")
    private CGW cgw;

    public SearchGWResponse() {
    }

    public SearchGWResponse(String searchAck, String andlinkVersion, CGW cgw) {
        this.searchAck = searchAck;
        this.andlinkVersion = andlinkVersion;
        this.cgw = cgw;
    }

    public String getAndlinkVersion() {
        return andlinkVersion;
    }

    public CGW getCgw() {
        return cgw;
    }

    public String getSearchAck() {
        return searchAck;
    }

    public void setAndlinkVersion(String andlinkVersion) {
        this.andlinkVersion = andlinkVersion;
    }

    public void setCgw(CGW cgw) {
        this.cgw = cgw;
    }

    public void setSearchAck(String searchAck) {
        this.searchAck = searchAck;
    }
}
