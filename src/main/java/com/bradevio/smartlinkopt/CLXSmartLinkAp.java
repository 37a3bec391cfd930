package com.bradevio.smartlinkopt;

public class CLXSmartLinkAp {
    public void prepare(Object arg0) {}
    public void setWifiInfo(String arg0, String arg1, int arg2) {}
    public void start(Object arg0) {}
    public CLXSmartLinkAp(String arg0, String arg1, String arg2, String arg3, int arg4) {}
}
