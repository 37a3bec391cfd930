// Stand-in for the Hiflying smart-link Wi-Fi config library; nothing is broadcast.
package com.hiflying.smartlink.v7;

public class MulticastSmartLinker {
    private int timeoutPeriod;
    private boolean mixSmartLink3;
    public Object onSmartLinkListener;
    public void setMixSmartLink3(boolean mixSmartLink3) { this.mixSmartLink3 = mixSmartLink3; }
    public void setOnSmartLinkListener(com.hiflying.smartlink.OnSmartLinkListener onSmartLinkListener) { this.onSmartLinkListener = onSmartLinkListener; }
    public void setTimeoutPeriod(int timeoutPeriod) { this.timeoutPeriod = timeoutPeriod; }
    public void start(android.content.Context context, String password, String[] ssids) {}
    public void stop() {}
    private static com.hiflying.smartlink.v7.MulticastSmartLinker instance;
    public static synchronized com.hiflying.smartlink.v7.MulticastSmartLinker getInstance() { if (instance == null) instance = new com.hiflying.smartlink.v7.MulticastSmartLinker(); return instance; }
}
