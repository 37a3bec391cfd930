package com.bradevio.clsdk.model;

public class XmppUpdateResponse implements com.bradevio.clsdk.model.IXmppResponse {
    private String srcId;
    private int response;
    public int getResponse() { return response; }
    public String getSrcId() { return srcId; }
}
