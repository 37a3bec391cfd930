/*
 * Describes one region's server endpoints and a start and end time, with Gson annotations letting
 * JSON in either naming style fill the same fields. clone builds a new instance through the
 * six-argument constructor, and toString prints a subset of the fields.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;

public class RegionInfo {

    private ServerAddresses serverAddresses;

    public ServerAddresses getServerAddresses() {
        return serverAddresses;
    }

    public void setServerAddresses(ServerAddresses serverAddresses) {
        this.serverAddresses = serverAddresses;
    }

    @Override
    public RegionInfo clone() {
        // Passes only the six constructor fields, so the copy's serverAddresses is null whatever
        // this instance holds; the strings are shared references, which String immutability makes
        // harmless.
        return new RegionInfo(region, cds_url, start_time, end_time, cds_server, vrs_server);
    }

    public RegionInfo(String region, String cds_url, long startTime, long endTime, String cds_server, String vrs_server) {
        this.region = region;
        this.cds_url = cds_url;
        this.start_time = startTime;
        this.end_time = endTime;
        this.cds_server = cds_server;
        this.vrs_server = vrs_server;
    }

    private String region;
    /**
     * Gson reads either cds_url or vis_server into this field but writes cds_url; the same
     * value-plus-alternate rule covers the four fields below, so for example startTime in JSON
     * fills start_time.
     */
    @SerializedName(value = "cds_url",alternate = "vis_server")
    private String cds_url;
    @SerializedName(value = "start_time",alternate = "startTime")
    private long start_time;
    @SerializedName(value = "end_time",alternate = "endTime")
    private long end_time;
    @SerializedName(value = "cds_server",alternate = "cdsServer")
    private String cds_server;
    @SerializedName(value = "vrs_server",alternate = "vrsServer")
    private String vrs_server;

    public String getCds_server() {
        return cds_server;
    }

    public String getCds_url() {
        return cds_url;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getRegion() {
        return region;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getVrs_server() {
        return vrs_server;
    }

    public void setCds_server(String cds_server) {
        this.cds_server = cds_server;
    }

    public void setCds_url(String cds_url) {
        this.cds_url = cds_url;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setVrs_server(String vrs_server) {
        this.vrs_server = vrs_server;
    }

    @Override
    public String toString() {
        // Lists region, cds_url and both times only; cds_server, vrs_server and serverAddresses
        // are left out of the output.
        return "RegionInfo{" +
            "region='" + region + '\'' +
            ", cds_url='" + cds_url + '\'' +
            ", start_time=" + start_time +
            ", end_time=" + end_time +
            '}';
    }
}
