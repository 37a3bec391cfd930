package com.bradevio.clhttpclient.api.model;

public class ServerAddresses {
    private String vrsServer;
    private String cdsServer;
    public String getCdsServer() { return cdsServer; }
    public String getVrsServer() { return vrsServer; }
}
