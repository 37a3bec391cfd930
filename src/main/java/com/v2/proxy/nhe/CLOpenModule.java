package com.v2.proxy.nhe;

public class CLOpenModule {
    public static com.v2.proxy.nhe.IOpenModule createRequest(Object arg0) { return null; }
}
