package com.bradevio.clhttpclient.api.model;

/** The servers of one region: recording (VRS), cloud storage (CDS) and the lookup server. */
public class ServerAddresses {
    private String vrsServer;
    private String cdsServer;
    private String lookupServer;
    public String getCdsServer() { return cdsServer; }
    public String getVrsServer() { return vrsServer; }
    public String getLookupServer() { return lookupServer; }
    public void setCdsServer(String cdsServer) { this.cdsServer = cdsServer; }
    public void setVrsServer(String vrsServer) { this.vrsServer = vrsServer; }
    public void setLookupServer(String lookupServer) { this.lookupServer = lookupServer; }
}
