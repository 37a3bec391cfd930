package com.bradevio.v4.http.api.model;

import java.util.List;

/** The relays the cloud offers for a device, each with its address and download port. */
public class NHEGetRelayIpListResult {
    private List<NHEDeviceInfo.OnlineList> data;
    private int code;
    public int getCode() { return code; }
    public List<NHEDeviceInfo.OnlineList> getData() { return data; }
}
