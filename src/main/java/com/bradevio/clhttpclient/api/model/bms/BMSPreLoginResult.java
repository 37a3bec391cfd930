package com.bradevio.clhttpclient.api.model.bms;

public class BMSPreLoginResult {
    private String msg;
    private int code;
    public Object data;
    public int getCode() { return code; }
    public Object getData() { return data; }
    public String getMsg() { return msg; }

    public static class BeanOrg {
        private String orgName;
        public String getOrgName() { return orgName; }
    }
}
