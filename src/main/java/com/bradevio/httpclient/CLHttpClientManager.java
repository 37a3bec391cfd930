package com.bradevio.httpclient;

public class CLHttpClientManager {
    public void addOnFailureCallback(com.bradevio.httpclient.CLOnFailureCallback arg0) {}
    public com.bradevio.httpclient.http.CLResponse perform(com.bradevio.httpclient.http.CLRequest arg0) { return null; }
    public void performAsync(com.bradevio.httpclient.http.CLRequest arg0, com.bradevio.httpclient.http.InnerCallback arg1) {}
    public void removeOnFailureCallback(com.bradevio.httpclient.CLOnFailureCallback arg0) {}
    public void uninit() {}
    private static com.bradevio.httpclient.CLHttpClientManager instance;
    public static synchronized com.bradevio.httpclient.CLHttpClientManager getInstance() { if (instance == null) instance = new com.bradevio.httpclient.CLHttpClientManager(); return instance; }
    public static void init(Object arg0, boolean arg1, Object arg2, String arg3, com.v2.nhe.CLSDK.NHERefreshTokenCallback arg4) {}
}
