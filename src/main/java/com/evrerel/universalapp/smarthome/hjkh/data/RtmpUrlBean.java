/*
 * Serializable bundle of two RTMP address strings, fetchRtmpAddress and talkPushRtmpAddress, plus
 * a ControllerBean held in deviceAppFunc, all reached through plain accessors.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

public class RtmpUrlBean implements Serializable {

    private String fetchRtmpAddress;
    private String talkPushRtmpAddress;
    private ControllerBean deviceAppFunc;

    public ControllerBean getDeviceAppFunc() {
        return deviceAppFunc;
    }

    public String getFetchRtmpAddress() {
        return fetchRtmpAddress;
    }

    public String getTalkPushRtmpAddress() {
        return talkPushRtmpAddress;
    }

    public void setDeviceAppFunc(ControllerBean deviceAppFunc) {
        this.deviceAppFunc = deviceAppFunc;
    }

    public void setFetchRtmpAddress(String fetchRtmpAddress) {
        this.fetchRtmpAddress = fetchRtmpAddress;
    }

    public void setTalkPushRtmpAddress(String talkPushRtmpAddress) {
        this.talkPushRtmpAddress = talkPushRtmpAddress;
    }

    /**
     * Prints all three fields on one line. String concatenation turns a null field into "null" and
     * renders deviceAppFunc through its own toString.
     */
    @Override
    public String toString() {
        return "RtmpUrlBean{" +
                "fetchRtmpAddress='" + fetchRtmpAddress + '\'' +
                ", talkPushRtmpAddress='" + talkPushRtmpAddress + '\'' +
                ", deviceAppFunc=" + deviceAppFunc +
                '}';
    }
}
