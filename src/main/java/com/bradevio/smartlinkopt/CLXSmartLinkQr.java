package com.bradevio.smartlinkopt;

public class CLXSmartLinkQr {
    private Object userKey;
    public void prepare(Object arg0) {}
    public void setUserKey(Object userKey) { this.userKey = userKey; }
    public void start(Object arg0) {}
    public CLXSmartLinkQr(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, int arg7) {}
}
