package com.bradevio.clhttpclient.api.model.bms;

public class BeanCamera {
    private int type;
    private int starId;
    private String shareId;
    private String mac;
    private String cameraName;
    private int cameraId;
    private String attachment;
    public String getAttachment() { return attachment; }
    public int getCameraId() { return cameraId; }
    public String getCameraName() { return cameraName; }
    public String getMac() { return mac; }
    public String getShareId() { return shareId; }
    public int getStarId() { return starId; }
    public int getType() { return type; }
}
