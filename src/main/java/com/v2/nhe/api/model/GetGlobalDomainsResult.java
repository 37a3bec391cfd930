package com.v2.nhe.api.model;

public class GetGlobalDomainsResult {
    private com.v2.nhe.api.model.GetGlobalDomainsResult.Data data;
    private int code;
    public int getCode() { return code; }
    public com.v2.nhe.api.model.GetGlobalDomainsResult.Data getData() { return data; }

    public static class Data {
        private com.v2.nhe.model.DnsDomainInfos addresses;
        public com.v2.nhe.model.DnsDomainInfos getAddresses() { return addresses; }
    }
}
