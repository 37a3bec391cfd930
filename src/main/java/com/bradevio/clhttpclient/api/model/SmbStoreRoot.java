package com.bradevio.clhttpclient.api.model;

public class SmbStoreRoot {
    private java.util.List<BeanExtra> extra;
    private java.util.List<Object> data;
    public java.util.List<Object> getData() { return data; }
    public java.util.List<BeanExtra> getExtra() { return extra; }

    /** The organization account the stores belong to. */
    public static class BeanExtra {
        private String orgId;
        private String username;
        public String getOrgId() { return orgId; }
        public String getUsername() { return username; }
    }
}
