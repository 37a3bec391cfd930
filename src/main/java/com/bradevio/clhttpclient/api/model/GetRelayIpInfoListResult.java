package com.bradevio.clhttpclient.api.model;

public class GetRelayIpInfoListResult {
    public static com.bradevio.clhttpclient.api.model.GetRelayIpInfoListResult parse(com.bradevio.v4.http.api.model.NHEGetRelayIpListResult arg0) { return null; }
    public static com.bradevio.clhttpclient.api.model.GetRelayIpInfoListResult parse(String arg0, com.bradevio.v4.http.api.model.NHEDeviceInfo arg1) { return null; }
}
