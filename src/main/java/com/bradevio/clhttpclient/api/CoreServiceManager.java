package com.bradevio.clhttpclient.api;

public class CoreServiceManager {
    public String encryptWithDES(String arg0, String arg1) { return null; }
    public String signatureWithMD5(String arg0, String arg1) { return null; }
    public String signatureWithMD5V1(String arg0, String arg1) { return null; }
    private static com.bradevio.clhttpclient.api.CoreServiceManager instance;
    public static synchronized com.bradevio.clhttpclient.api.CoreServiceManager getInstance() { if (instance == null) instance = new com.bradevio.clhttpclient.api.CoreServiceManager(); return instance; }
}
