/*
 * Mutable holder pairing an app key with an app channel string; either constructor can set them,
 * and the setters replace them later without checks.
 */
package com.cmcc.tracesdk.client.bean;

public class TraceAppMetaInfo {

    private String appKey;
    private String appChannel;

    public TraceAppMetaInfo() {
    }

    public TraceAppMetaInfo(String appKey, String appChannel) {
        this.appKey = appKey;
        this.appChannel = appChannel;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }
}
