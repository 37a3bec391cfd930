package com.v2.nhe.api;

public class APIManager {
    private com.v2.nhe.api.APIManager.SoulRequestAPI soulRequestAPI;
    private com.v2.nhe.api.APIManager.EsdAPI esdAPI;
    private com.v2.nhe.api.APIManager.DnsRequestAPI dnsRequestAPI;
    public com.v2.nhe.api.APIManager.DnsRequestAPI getDnsRequestAPI() { return dnsRequestAPI; }
    public com.v2.nhe.api.APIManager.EsdAPI getEsdAPI() { return esdAPI; }
    public com.v2.nhe.api.APIManager.SoulRequestAPI getSoulRequestAPI() { return soulRequestAPI; }
    public void init() {}
    private static com.v2.nhe.api.APIManager instance;
    public static synchronized com.v2.nhe.api.APIManager getInstance() { if (instance == null) instance = new com.v2.nhe.api.APIManager(); return instance; }

    public static class DnsRequestAPI {
        public com.v2.nhe.api.model.GetGlobalDomainsResult getGlobalDomains(String arg0, String arg1, String arg2, String[] arg3) { return null; }
    }

    public static class EsdAPI {
        public void assignRelayIp(String arg0, String arg1, String arg2, String arg3, com.bradevio.clhttpclient.api.interfaces.CLCallback<com.v2.nhe.api.model.AssignRelayIpResult> arg4) {}
    }

    public static class SoulRequestAPI {
        public void getGlobalConfig(org.json.JSONArray arg0, com.bradevio.v4.httpclient.OnResultListener<com.v2.nhe.api.model.GlobalConfigResult> arg1) {}
        public void getRegionInfo(com.bradevio.v4.httpclient.OnResultListener<com.bradevio.clhttpclient.api.model.RegionDescResult> arg0) {}
    }
}
