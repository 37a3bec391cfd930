package com.bradevio.clhttpclient.api.model.bms;

import java.util.List;

/** Answer of the industry login: the user and the organisation with its virtual users. */
public class BMSLoginResult {
    private String msg;
    private BeanData data;
    private int code;
    public int getCode() { return code; }
    public BeanData getData() { return data; }
    public String getMsg() { return msg; }

    public static class BeanData {
        private BeanUser user;
        private BeanOrg org;
        public BeanOrg getOrg() { return org; }
        public BeanUser getUser() { return user; }
    }

    public static class BeanOrg {
        private List<BeanVirtualUser> virtualUserVOList;
        public List<BeanVirtualUser> getVirtualUserVOList() { return virtualUserVOList; }
    }

    public static class BeanUser {
        private String username;
        private String token;
        public String getToken() { return token; }
        public String getUsername() { return username; }
    }

    public static class BeanVirtualUser {
        private String token;
        private String shortToken;
        private String uid;
        public String getShortToken() { return shortToken; }
        public String getToken() { return token; }
        public String getUid() { return uid; }
    }
}
