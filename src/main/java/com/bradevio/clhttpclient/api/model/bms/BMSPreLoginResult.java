package com.bradevio.clhttpclient.api.model.bms;

import java.util.List;

/** Organisations an industry user may log in to. */
public class BMSPreLoginResult {
    private String msg;
    private int code;
    public List<BeanOrg> data;
    public int getCode() { return code; }
    public List<BeanOrg> getData() { return data; }
    public String getMsg() { return msg; }

    public static class BeanOrg {
        private String orgName;
        public String getOrgName() { return orgName; }
    }
}
