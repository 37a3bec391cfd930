package com.bradevio.clsdk.model;

/** The relay answer for one device stream, as the logon-server info gave it. */
public class StreamResultInfo {
    private final String shareId;
    private final String result;
    private final String deviceId;

    public StreamResultInfo(String deviceId, String shareId, String result) {
        this.deviceId = deviceId;
        this.shareId = shareId;
        this.result = result;
    }

    public String getDeviceId() { return deviceId; }
    public String getResult() { return result; }
    public String getShareId() { return shareId; }

    @Override
    public String toString() {
        return "StreamResultInfo{deviceId=" + deviceId + ", shareId=" + shareId + ", result=" + result + "}";
    }
}
