package com.bradevio.clsdk.protocol;

/**
 * A command message to a camera: its request and subrequest codes, the session that its reply
 * carries back, how long to wait for that reply, and its JSON text.
 */
public interface IXmppRequest {

    int getRequest();

    int getSubrequest();

    String getReqId();

    int getSession();

    long getTimeout();

    void setTimeout(int timeout);

    int getChannelType();

    void setChannelType(int channelType);

    boolean needResponse();

    String toJsonString();
}
