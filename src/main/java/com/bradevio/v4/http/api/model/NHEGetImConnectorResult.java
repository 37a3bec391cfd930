package com.bradevio.v4.http.api.model;

import java.util.List;

/** The IM connectors (address and protocol) a user may connect to, best first. */
public class NHEGetImConnectorResult extends NHEBaseModel {
    private List<IMConnectorInfo> data;
    public List<IMConnectorInfo> getData() { return data; }

    public static class IMConnectorInfo {
        private String ip;
        private int port;
        private String proto;
        public String getIp() { return ip; }
        public int getPort() { return port; }
        public String getProto() { return proto; }
    }
}
