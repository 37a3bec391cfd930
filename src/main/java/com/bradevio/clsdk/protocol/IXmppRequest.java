package com.bradevio.clsdk.protocol;

public interface IXmppRequest {
    boolean needResponse();
    int getChannelType();
    int getRequest();
    int getSession();
    int getSubrequest();
    String getReqId();
    String toJsonString();
    long getTimeout();
    void setChannelType(int channelType);
    void setTimeout(int timeout);
}
