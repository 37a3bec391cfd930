package com.huawei.speakersdk.netconfig;

public class NetConfigClient {
    private Object accessToken;
    public void release() {}
    public void sendLoginData(com.huawei.speakersdk.login.LoginParams arg0, com.huawei.speakersdk.netconfig.modle.BtDataCallback arg1) {}
    public void setAccessToken(Object accessToken) { this.accessToken = accessToken; }
    private static com.huawei.speakersdk.netconfig.NetConfigClient instance;
    public static synchronized com.huawei.speakersdk.netconfig.NetConfigClient getInstance() { if (instance == null) instance = new com.huawei.speakersdk.netconfig.NetConfigClient(); return instance; }
}
