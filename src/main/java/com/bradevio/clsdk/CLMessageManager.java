package com.bradevio.clsdk;

public class CLMessageManager {
    private String messageListener;
    public void addMessageListener(com.bradevio.clsdk.protocol.OnCameraMessageListener arg0) {}
    public void clear() {}
    public String getMessageListener() { return messageListener; }
    public void removeMessageListener(com.bradevio.clsdk.protocol.OnCameraMessageListener arg0) {}
    private static com.bradevio.clsdk.CLMessageManager instance;
    public static synchronized com.bradevio.clsdk.CLMessageManager getInstance() { if (instance == null) instance = new com.bradevio.clsdk.CLMessageManager(); return instance; }
}
