package com.bradevio.clsdk.model;

public class XmppResponse implements com.bradevio.clsdk.model.IXmppResponse {
    public int getResponse() { return 0; }
    public int getResponseRequest() { return 0; }
    public int getResponseSubrequest() { return 0; }
    public String toString() { return null; }
    public XmppResponse(Object arg0, String arg1) {}
}
