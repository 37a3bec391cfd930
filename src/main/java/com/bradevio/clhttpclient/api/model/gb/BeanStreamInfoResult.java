package com.bradevio.clhttpclient.api.model.gb;

public class BeanStreamInfoResult {
    private com.bradevio.clhttpclient.api.model.gb.BeanStreamInfoResult.Data data;
    public com.bradevio.clhttpclient.api.model.gb.BeanStreamInfoResult.Data getData() { return data; }

    public static class Data {
        private long wanRelayIpV6;
        private long wanRelayIp;
        private String subscribeToken;
        private String subscribeId;
        private long sslRelayPort;
        public long getSslRelayPort() { return sslRelayPort; }
        public String getSubscribeId() { return subscribeId; }
        public String getSubscribeToken() { return subscribeToken; }
        public long getWanRelayIp() { return wanRelayIp; }
        public long getWanRelayIpV6() { return wanRelayIpV6; }
    }
}
