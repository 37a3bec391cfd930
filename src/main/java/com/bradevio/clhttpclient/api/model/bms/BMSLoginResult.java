package com.bradevio.clhttpclient.api.model.bms;

public class BMSLoginResult {
    private String msg;
    private com.bradevio.clhttpclient.api.model.bms.BMSLoginResult.Data data;
    private int code;
    public int getCode() { return code; }
    public com.bradevio.clhttpclient.api.model.bms.BMSLoginResult.Data getData() { return data; }
    public String getMsg() { return msg; }

    public static class BeanData {
        private com.bradevio.clhttpclient.api.model.bms.BMSLoginResult.BeanUser user;
        private com.bradevio.clhttpclient.api.model.bms.BMSLoginResult.BeanOrg org;
        public com.bradevio.clhttpclient.api.model.bms.BMSLoginResult.BeanOrg getOrg() { return org; }
        public com.bradevio.clhttpclient.api.model.bms.BMSLoginResult.BeanUser getUser() { return user; }
    }

    public static class BeanOrg {
        private java.util.List<Object> virtualUserVOList;
        public java.util.List<Object> getVirtualUserVOList() { return virtualUserVOList; }
    }

    public static class BeanUser {
        private String username;
        private String token;
        public String getToken() { return token; }
        public String getUsername() { return username; }
    }

    public static class Data {
        private com.bradevio.clhttpclient.api.model.bms.BMSLoginResult.Data.User user;
        public com.bradevio.clhttpclient.api.model.bms.BMSLoginResult.Data.User getUser() { return user; }

        public static class User {
            private Object token;
            public Object getToken() { return token; }
        }
    }
}
