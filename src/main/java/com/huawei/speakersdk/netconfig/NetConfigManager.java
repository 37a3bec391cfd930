package com.huawei.speakersdk.netconfig;

public class NetConfigManager {
    public void release() {}
    public void saveUserId(android.content.Context arg0, Object arg1) {}
    private static com.huawei.speakersdk.netconfig.NetConfigManager instance;
    public static synchronized com.huawei.speakersdk.netconfig.NetConfigManager getInstance() { if (instance == null) instance = new com.huawei.speakersdk.netconfig.NetConfigManager(); return instance; }
}
