package com.bradevio.smartlinkopt;

public class CLXSmartLinkWr {
    public void prepare(Object arg0) {}
    public void start(Object arg0) {}
    public CLXSmartLinkWr(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, int arg6) {}
}
