package com.bradevio.v4.http.api.model;

public class NHEGetImConnectorResult {
    private java.util.List<Object> data;
    public java.util.List<Object> getData() { return data; }

    public interface IMConnectorInfo {
        String getIp();
        int getPort();
        String getProto();
    }
}
